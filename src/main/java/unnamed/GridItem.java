/*
 * Plain data holder for a grid cell; DragGridAdapter shows its title.
 */
package unnamed;

public class GridItem {
    public String title;
    public String icon;
    public String tag;
}
