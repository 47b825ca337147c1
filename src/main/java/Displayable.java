import java.awt.Image;

/**
 * Gets the images ParamLoader.initialize loaded, one for each key in key order, possibly with
 * nulls.
 */
public interface Displayable
{
    void buildInterface(Image loadedImages[]);
}
