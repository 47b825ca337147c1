// AlignedGridLayout with one row; the argument is the alignment.
public class CustomLayout extends AlignedGridLayout {
   public CustomLayout(String alignment) {
      // One row and any number of columns: components sit side by side with 2-pixel gaps, as
      // RulesTest shows.
      super(1, 0, 2, 2, false, alignment);
   }
}
