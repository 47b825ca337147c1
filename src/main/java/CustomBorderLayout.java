// AlignedGridLayout with one column; the argument is the alignment.
public class CustomBorderLayout extends AlignedGridLayout {
   public CustomBorderLayout(String alignment) {
      // Zero rows and one column: components stack top to bottom with 2-pixel gaps, as RulesTest
      // shows.
      super(0, 1, 2, 2, false, alignment);
   }
}
