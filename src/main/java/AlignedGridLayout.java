/*
 * Lays out an AWT container's children in a row-major grid and sizes each column and row to the
 * largest preferred width and height found in it. Each child is then placed inside its cell by a
 * per-component constraint string, and the whole grid is placed in the container by an alignment
 * string. layoutContainer calls preferredLayoutSize, which derives the grid shape and fills
 * columnWidths and rowHeights, then distributeExtraSpace, which pads those arrays when stretching,
 * before it sets any bounds. The sizing and layout methods copy the static FlowState.alternate
 * flag at entry, and layoutContainer can flip it when ToggleState.toggled is set, so that state is
 * shared by every instance and depends on call order.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Vector;

/**
 * Implements the plain LayoutManager interface, so per-component constraints arrive only as
 * strings through addLayoutComponent and are kept here rather than by the container.
 */
public class AlignedGridLayout implements LayoutManager {
   /**
    * When true, distributeExtraSpace pads cells until the grid fills the container, and
    * layoutContainer sizes the grid to the available space instead of its preferred size.
    */
   private boolean stretch = false;
   /**
    * Gaps are counted only between cells, so n columns add (n - 1) * hgap and n rows add (n - 1) *
    * vgap to the grid size.
    */
   private int hgap;
   private int vgap;
   /**
    * Requested shape, where zero in one dimension means that dimension is derived from the
    * component count; the constructor turns zero by zero into one row, so there is always a
    * nonzero dimension to divide by.
    */
   private int rows;
   private int columns;
   /**
    * Shape actually used, rewritten by every preferredLayoutSize call and read afterwards by
    * layoutContainer and distributeExtraSpace, so it is only valid after that call.
    */
   private int actualRows;
   private int actualColumns;
   /**
    * Compared with equals against entries of strings in layoutContainer, so it must be non-null or
    * layout throws NullPointerException.
    */
   private String alignment;
   /**
    * Per-column maximum preferred width and per-row maximum preferred height, reallocated by
    * preferredLayoutSize and then padded in place by distributeExtraSpace when stretching.
    */
   private int[] columnWidths;
   private int[] rowHeights;
   /**
    * Parallel vectors where the constraint at index i belongs to the component at index i; lookups
    * use indexOf, so if a component is added twice its first constraint wins.
    */
   private Vector components;
   private Vector constraints;
   /**
    * Fifteen names used both as grid alignment values and as cell constraints, filled once by the
    * static initializer before any instance can exist.
    */
   private static final String[] strings;

   // Decodes the alignment and constraint names.
   static {
      // Every entry is built the same way: each character of a literal is XORed with a key chosen
      // by its position modulo 5 from a fixed five-value cycle, and the result is interned.
      String[] decoded = new String[15];
      char[] chars;
      int key;

      chars = "".toCharArray();
      for (int index = 0; index < chars.length; index++) {
         switch (index % 5) {
         case 0:
            key = 103;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 70;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 62;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decoded[0] = (new String(chars)).intern();

      chars = "".toCharArray();
      for (int index = 0; index < chars.length; index++) {
         switch (index % 5) {
         case 0:
            key = 103;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 70;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 62;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decoded[1] = (new String(chars)).intern();

      chars = "".toCharArray();
      for (int index = 0; index < chars.length; index++) {
         switch (index % 5) {
         case 0:
            key = 103;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 70;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 62;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decoded[2] = (new String(chars)).intern();

      chars = "".toCharArray();
      for (int index = 0; index < chars.length; index++) {
         switch (index % 5) {
         case 0:
            key = 103;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 70;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 62;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decoded[3] = (new String(chars)).intern();

      chars = "".toCharArray();
      for (int index = 0; index < chars.length; index++) {
         switch (index % 5) {
         case 0:
            key = 103;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 70;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 62;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decoded[4] = (new String(chars)).intern();

      chars = "".toCharArray();
      for (int index = 0; index < chars.length; index++) {
         switch (index % 5) {
         case 0:
            key = 103;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 70;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 62;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decoded[5] = (new String(chars)).intern();

      chars = "".toCharArray();
      for (int index = 0; index < chars.length; index++) {
         switch (index % 5) {
         case 0:
            key = 103;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 70;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 62;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decoded[6] = (new String(chars)).intern();

      chars = "".toCharArray();
      for (int index = 0; index < chars.length; index++) {
         switch (index % 5) {
         case 0:
            key = 103;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 70;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 62;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decoded[7] = (new String(chars)).intern();

      chars = "".toCharArray();
      for (int index = 0; index < chars.length; index++) {
         switch (index % 5) {
         case 0:
            key = 103;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 70;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 62;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decoded[8] = (new String(chars)).intern();

      chars = "".toCharArray();
      for (int index = 0; index < chars.length; index++) {
         switch (index % 5) {
         case 0:
            key = 103;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 70;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 62;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decoded[9] = (new String(chars)).intern();

      chars = "".toCharArray();
      for (int index = 0; index < chars.length; index++) {
         switch (index % 5) {
         case 0:
            key = 103;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 70;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 62;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decoded[10] = (new String(chars)).intern();

      chars = "".toCharArray();
      for (int index = 0; index < chars.length; index++) {
         switch (index % 5) {
         case 0:
            key = 103;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 70;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 62;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decoded[11] = (new String(chars)).intern();

      chars = "".toCharArray();
      for (int index = 0; index < chars.length; index++) {
         switch (index % 5) {
         case 0:
            key = 103;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 70;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 62;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decoded[12] = (new String(chars)).intern();

      chars = "".toCharArray();
      for (int index = 0; index < chars.length; index++) {
         switch (index % 5) {
         case 0:
            key = 103;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 70;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 62;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decoded[13] = (new String(chars)).intern();

      chars = "".toCharArray();
      for (int index = 0; index < chars.length; index++) {
         switch (index % 5) {
         case 0:
            key = 103;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 70;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 62;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      decoded[14] = (new String(chars)).intern();

      strings = decoded;
   }

   /**
    * Uses 2-pixel gaps on both axes, no stretching and strings[12] as the grid alignment.
    */
   public AlignedGridLayout(int rows, int columns) {
      this(rows, columns, 2, 2, false, strings[12]);
   }

   public AlignedGridLayout(int rows, int columns, int hgap, int vgap, boolean stretch, String alignment) {
      // Zero rows and zero columns would leave nothing to divide the component count by, so this
      // falls back to one row, which then grows one column per component.
      if (rows == 0 && columns == 0) {
         rows = 1;
      }

      this.rows = rows;
      this.columns = columns;
      this.hgap = hgap;
      this.vgap = vgap;
      this.stretch = stretch;
      this.alignment = alignment;
      // Both registries start empty; children never registered here fall back to the strings[6]
      // constraint in layoutContainer.
      this.components = new Vector();
      this.constraints = new Vector();
   }

   public void addLayoutComponent(String constraint, Component component) {
      // A null constraint is stored as strings[6], the same default used for unregistered
      // components, which fills the whole cell.
      if (constraint == null) {
         constraint = strings[6];
      }

      // Appending to both vectors in the same call keeps their indices paired for indexOf lookups
      // later.
      this.components.addElement(component);
      this.constraints.addElement(constraint);
   }

   /**
    * Returns the grid's total size, and as a side effect rebuilds actualRows, actualColumns,
    * columnWidths and rowHeights for the current children, which the layout code relies on.
    */
   public Dimension preferredLayoutSize(Container parent) {
      // The shared flag is copied once, so this whole call sees one value even if a later
      // layoutContainer call flips it.
      boolean alternate = FlowState.alternate;
      Insets insets = parent.getInsets();
      int count = parent.getComponentCount();
      int index = 0;
      gridSize: {
         // With rows unset, rows come from the column count rounded up: 7 components in 3 columns
         // give ceil(7 / 3) = 3 rows, the last one partly empty.
         if (this.rows == 0) {
            this.actualRows = (int)Math.ceil((double)count / this.columns);
            this.actualColumns = this.columns;
            if (!alternate) {
               break gridSize;
            }

            // When the copied flag is set, this branch flips the shared ToggleState.toggled value
            // that layoutContainer tests at its end.
            ToggleState.toggled = !ToggleState.toggled;
         }

         // With columns unset, columns come from the row count rounded up: 5 components in 2 rows
         // give ceil(5 / 2) = 3 columns.
         if (this.columns == 0) {
            this.actualColumns = (int)Math.ceil((double)count / this.rows);
            this.actualRows = this.rows;
            if (!alternate) {
               break gridSize;
            }
         }

         // With both set but too few cells, rows stay fixed and columns grow: rows 2, columns 2
         // and 5 components give 3 columns; otherwise the requested shape is kept even if cells
         // stay empty.
         if (this.rows * this.columns < count) {
            this.actualColumns = (int)Math.ceil((double)count / this.rows);
            this.actualRows = this.rows;
            if (alternate) {
               this.actualColumns = this.columns;
               this.actualRows = this.rows;
            }
         } else {
            this.actualColumns = this.columns;
            this.actualRows = this.rows;
         }
      }

      // Reallocated on each call, so a shape change between calls cannot leave sizes from the old
      // shape.
      this.columnWidths = new int[this.actualColumns];
      int column = 0;
      while (column < this.actualColumns) {
         this.columnWidths[column] = 0;
         column++;
         if (alternate) {
            break;
         }
      }

      this.rowHeights = new int[this.actualRows];
      int row = 0;
      while (row < this.actualRows) {
         this.rowHeights[row] = 0;
         row++;
         if (alternate) {
            break;
         }
      }

      // Cells are visited row-major, with component i at row i / actualColumns and column i %
      // actualColumns; with 3 columns, component 4 lands at row 1, column 1.
      row = 0;
      while (row < this.actualRows) {
         column = 0;
         while (column < this.actualColumns) {
            index = row * this.actualColumns + column;
            // Stops at the first cell past the last component, and the test after the inner loop
            // then ends the outer loop, so later rows keep height zero.
            if (index >= count && !alternate) {
               break;
            }

            Dimension componentSize = parent.getComponent(row * this.actualColumns + column).getPreferredSize();
            // Taking the maximum per column and per row makes every cell large enough for the
            // preferred size of each component in its column and row.
            if (this.columnWidths[column] < componentSize.width) {
               this.columnWidths[column] = componentSize.width;
            }

            if (this.rowHeights[row] < componentSize.height) {
               this.rowHeights[row] = componentSize.height;
            }

            column++;
            if (alternate) {
               break;
            }
         }

         if (index >= count && !alternate) {
            break;
         }

         row++;
         if (alternate) {
            break;
         }
      }

      int totalWidth = 0;
      column = 0;
      while (column < this.actualColumns) {
         totalWidth += this.columnWidths[column];
         column++;
         if (alternate) {
            break;
         }
      }

      int totalHeight = 0;
      row = 0;
      while (row < this.actualRows) {
         totalHeight += this.rowHeights[row];
         row++;
         if (alternate) {
            break;
         }
      }

      // Worked example: columns of 50 and 70 with hgap 2 and insets of 5 on each side give 5 + 5 +
      // 120 + 2 = 132 pixels of width.
      return new Dimension(insets.left + insets.right + totalWidth + (this.actualColumns - 1) * this.hgap, insets.top + insets.bottom + totalHeight + (this.actualRows - 1) * this.vgap);
   }

   /**
    * Sizes the grid, pads it when stretching, picks its origin from the alignment, then sets each
    * child's bounds cell by cell, advancing x across a row and y down the rows.
    */
   public void layoutContainer(Container parent) {
      boolean alternate = FlowState.alternate;
      Insets insets = parent.getInsets();
      int count = parent.getComponentCount();
      int index = 0;
      Dimension size = parent.getSize();
      int availableWidth = size.width - insets.left - insets.right;
      int availableHeight = size.height - insets.top - insets.bottom;
      // Must run before anything below reads the grid fields, since it rebuilds them for the
      // children the container holds now.
      Dimension preferred = this.preferredLayoutSize(parent);
      int preferredWidth = preferred.width - insets.left - insets.right;
      int preferredHeight = preferred.height - insets.top - insets.bottom;
      // Pads columnWidths and rowHeights only when stretch is true; the stretched grid size chosen
      // next assumes those padded sums.
      this.distributeExtraSpace(parent, preferred);
      int gridWidth;
      widthChoice: {
         // A grid wider than the space keeps its preferred width and overflows; otherwise
         // stretching takes the whole space and no stretching keeps the preferred width.
         if (preferredWidth > availableWidth) {
            gridWidth = preferredWidth;
            if (!alternate) {
               break widthChoice;
            }
         }

         if (this.stretch) {
            gridWidth = availableWidth;
            if (alternate) {
               gridWidth = preferredWidth;
            }
         } else {
            gridWidth = preferredWidth;
         }
      }

      int gridHeight;
      heightChoice: {
         // Height follows the same rule as width but is decided independently, so with stretching
         // a grid can fill the height while overflowing the width.
         if (preferredHeight > availableHeight) {
            gridHeight = preferredHeight;
            if (!alternate) {
               break heightChoice;
            }
         }

         if (this.stretch) {
            gridHeight = availableHeight;
            if (alternate) {
               gridHeight = preferredHeight;
            }
         } else {
            gridHeight = preferredHeight;
         }
      }

      int originX;
      int y;
      // Position the grid inside the container according to the alignment.
      origin: {
         // Each matched name pins the grid to an edge or corner, centring on the free axis: with
         // insets.left 5, availableWidth 300 and gridWidth 200, centring gives originX 5 + 50 =
         // 55. An oversized grid makes the difference negative, shifting the origin past the
         // inset.
         if (this.alignment.equals(strings[3])) {
            originX = insets.left + (availableWidth - gridWidth) / 2;
            y = insets.top;
            if (!alternate) {
               break origin;
            }
         }

         // The bottom edge is reached by adding all the vertical space the grid leaves free to the
         // top inset.
         if (this.alignment.equals(strings[11])) {
            originX = insets.left + (availableWidth - gridWidth) / 2;
            y = insets.top + availableHeight - gridHeight;
            if (!alternate) {
               break origin;
            }
         }

         if (this.alignment.equals(strings[10])) {
            originX = insets.left + availableWidth - gridWidth;
            y = insets.top + (availableHeight - gridHeight) / 2;
            if (!alternate) {
               break origin;
            }
         }

         if (this.alignment.equals(strings[7])) {
            originX = insets.left;
            y = insets.top + (availableHeight - gridHeight) / 2;
            if (!alternate) {
               break origin;
            }
         }

         // Corner placements combine the edge formulas: right puts x at insets.left +
         // availableWidth - gridWidth, bottom puts y at insets.top + availableHeight - gridHeight.
         if (this.alignment.equals(strings[4])) {
            originX = insets.left + availableWidth - gridWidth;
            y = insets.top;
            if (!alternate) {
               break origin;
            }
         }

         if (this.alignment.equals(strings[14])) {
            originX = insets.left;
            y = insets.top;
            if (!alternate) {
               break origin;
            }
         }

         if (this.alignment.equals(strings[8])) {
            originX = insets.left + availableWidth - gridWidth;
            y = insets.top + availableHeight - gridHeight;
            if (!alternate) {
               break origin;
            }
         }

         if (this.alignment.equals(strings[5])) {
            originX = insets.left;
            y = insets.top + availableHeight - gridHeight;
            if (alternate) {
               originX = insets.left + (availableWidth - gridWidth) / 2;
               y = insets.top + (availableHeight - gridHeight) / 2;
            }
         } else {
            // An alignment matching none of the names tested above centres the grid on both axes.
            originX = insets.left + (availableWidth - gridWidth) / 2;
            y = insets.top + (availableHeight - gridHeight) / 2;
         }
      }

      int row = 0;
      while (row < this.actualRows) {
         // Each row restarts at the grid's left edge, while y carries on from the row before.
         int x = originX;
         int rowHeight = this.rowHeights[row];
         int column = 0;
         while (column < this.actualColumns) {
            int columnWidth = this.columnWidths[column];
            index = row * this.actualColumns + column;
            if (index >= count && !alternate) {
               break;
            }

            // Children are taken in container order; the components vector serves only to find the
            // constraint for the child in this cell.
            Component component = parent.getComponent(row * this.actualColumns + column);
            Dimension componentSize = component.getPreferredSize();
            int position = this.components.indexOf(component);
            String constraint;
            // A component never registered through addLayoutComponent has no entry, so indexOf
            // gives -1 and the strings[6] default applies.
            if (position != -1) {
               constraint = (String)this.constraints.elementAt(position);
               if (alternate) {
                  constraint = strings[6];
               }
            } else {
               constraint = strings[6];
            }

            // Place the component within its cell according to its constraint.
            placement: {
               // Fills the whole cell regardless of preferred size, so when stretching pads a cell
               // the component grows with it.
               if (constraint.equals(strings[6])) {
                  component.setBounds(x, y, columnWidth, rowHeight);
                  if (!alternate) {
                     break placement;
                  }
               }

               if (constraint.equals(strings[12])) {
                  // Keeps the preferred size and centres it in the cell: a 50-wide component in an
                  // 80-wide column starts at x + 15.
                  component.setBounds(x + (columnWidth - componentSize.width) / 2, y + (rowHeight - componentSize.height) / 2, componentSize.width, componentSize.height);
                  if (!alternate) {
                     break placement;
                  }
               }

               // These keep the preferred size and pin it to a side or corner of the cell, using
               // columnWidth - width or rowHeight - height as the offset to the far side and half
               // of it to centre.
               if (constraint.equals(strings[3])) {
                  component.setBounds(x + (columnWidth - componentSize.width) / 2, y, componentSize.width, componentSize.height);
                  if (!alternate) {
                     break placement;
                  }
               }

               if (constraint.equals(strings[11])) {
                  component.setBounds(x + (columnWidth - componentSize.width) / 2, y + rowHeight - componentSize.height, componentSize.width, componentSize.height);
                  if (!alternate) {
                     break placement;
                  }
               }

               if (constraint.equals(strings[10])) {
                  component.setBounds(x + columnWidth - componentSize.width, y + (rowHeight - componentSize.height) / 2, componentSize.width, componentSize.height);
                  if (!alternate) {
                     break placement;
                  }
               }

               if (constraint.equals(strings[7])) {
                  component.setBounds(x, y + (rowHeight - componentSize.height) / 2, componentSize.width, componentSize.height);
                  if (!alternate) {
                     break placement;
                  }
               }

               if (constraint.equals(strings[4])) {
                  component.setBounds(x + columnWidth - componentSize.width, y, componentSize.width, componentSize.height);
                  if (!alternate) {
                     break placement;
                  }
               }

               if (constraint.equals(strings[14])) {
                  component.setBounds(x, y, componentSize.width, componentSize.height);
                  if (!alternate) {
                     break placement;
                  }
               }

               if (constraint.equals(strings[8])) {
                  component.setBounds(x + columnWidth - componentSize.width, y + rowHeight - componentSize.height, componentSize.width, componentSize.height);
                  if (!alternate) {
                     break placement;
                  }
               }

               if (constraint.equals(strings[5])) {
                  component.setBounds(x, y + rowHeight - componentSize.height, componentSize.width, componentSize.height);
                  if (!alternate) {
                     break placement;
                  }
               }

               // These three take the full column width at the preferred height, pinned to the
               // top, bottom or vertical centre of the cell.
               if (constraint.equals(strings[0])) {
                  component.setBounds(x, y, columnWidth, componentSize.height);
                  if (!alternate) {
                     break placement;
                  }
               }

               if (constraint.equals(strings[9])) {
                  component.setBounds(x, y + rowHeight - componentSize.height, columnWidth, componentSize.height);
                  if (!alternate) {
                     break placement;
                  }
               }

               if (constraint.equals(strings[2])) {
                  component.setBounds(x, y + (rowHeight - componentSize.height) / 2, columnWidth, componentSize.height);
                  if (!alternate) {
                     break placement;
                  }
               }

               // These take the full row height at the preferred width, pinned right or left; any
               // constraint matching no name falls to the final else, which centres horizontally
               // at full row height.
               if (constraint.equals(strings[13])) {
                  component.setBounds(x + columnWidth - componentSize.width, y, componentSize.width, rowHeight);
                  if (!alternate) {
                     break placement;
                  }
               }

               if (constraint.equals(strings[1])) {
                  component.setBounds(x, y, componentSize.width, rowHeight);
                  if (alternate) {
                     component.setBounds(x + (columnWidth - componentSize.width) / 2, y, componentSize.width, rowHeight);
                  }
               } else {
                  component.setBounds(x + (columnWidth - componentSize.width) / 2, y, componentSize.width, rowHeight);
               }
            }

            // Advancing by the padded column width plus the gap keeps cells hgap apart, matching
            // the width preferredLayoutSize counted.
            x += columnWidth + this.hgap;
            column++;
            if (alternate) {
               break;
            }
         }

         y += rowHeight + this.vgap;
         // After the row that ran out of components the remaining rows are skipped, as they hold
         // no children.
         if (index >= count && !alternate) {
            break;
         }

         row++;
         if (alternate) {
            break;
         }
      }

      // While ToggleState.toggled is set, the shared FlowState.alternate becomes the opposite of
      // the value copied at the top of this call, which changes what the next call on any instance
      // sees.
      if (ToggleState.toggled) {
         FlowState.alternate = !alternate;
      }
   }

   // Spreads the space left over in the container one pixel at a time over the columns and rows.
   private void distributeExtraSpace(Container parent, Dimension preferred) {
      // Subtracting the gap total from both the space and the preferred size leaves just the
      // content difference: 300 pixels of content space against 250 preferred gives 50 extra,
      // whatever the gaps.
      boolean alternate = FlowState.alternate;
      Insets insets = parent.getInsets();
      int width = parent.getSize().width - insets.left - insets.right;
      int height = parent.getSize().height - insets.top - insets.bottom;
      int preferredWidth = preferred.width - insets.left - insets.right;
      int preferredHeight = preferred.height - insets.top - insets.bottom;
      int availableWidth = width - (this.actualColumns - 1) * this.hgap;
      int availableHeight = height - (this.actualRows - 1) * this.vgap;
      int neededWidth = preferredWidth - (this.actualColumns - 1) * this.hgap;
      int neededHeight = preferredHeight - (this.actualRows - 1) * this.vgap;
      // Without stretching, the preferred sizes stay as computed and the values above go unused.
      if (!this.stretch) {
         return;
      }

      // Requiring at least one column keeps the round-robin from running with no column to take a
      // pixel; a space at or below the preferred size adds nothing and never shrinks columns.
      if (availableWidth > neededWidth && this.actualColumns > 0) {
         int extra = availableWidth - neededWidth;
         widen:
         while (extra > 0) {
            int column = 0;
            do {
               if (column >= this.actualColumns) {
                  continue widen;
               }

               this.columnWidths[column]++;
               if (--extra <= 0 && !alternate) {
                  continue widen;
               }

               column++;
            } while (!alternate);

            break;
         }
      }

      // Rows are padded the same way, top to bottom, independently of the columns.
      if (availableHeight > neededHeight && this.actualRows > 0) {
         int extra = availableHeight - neededHeight;
         heighten:
         while (extra > 0) {
            int row = 0;
            do {
               if (row >= this.actualRows) {
                  continue heighten;
               }

               this.rowHeights[row]++;
               if (--extra <= 0 && !alternate) {
                  continue heighten;
               }

               row++;
            } while (!alternate);

            return;
         }
      }
   }

   /**
    * Reports the preferred size as the minimum, so the container never sees a smaller acceptable
    * size; the call also rebuilds the grid fields as a side effect.
    */
   public Dimension minimumLayoutSize(Container parent) {
      return this.preferredLayoutSize(parent);
   }

   /**
    * Removes the first matching entry from both vectors at the same index so constraints stay
    * paired with their components; a component that was never registered is ignored.
    */
   public void removeLayoutComponent(Component component) {
      int position = this.components.indexOf(component);
      if (position != -1) {
         this.components.removeElementAt(position);
         this.constraints.removeElementAt(position);
      }
   }
}
