/*
 * Maps a mouse position on a panel to a grid cell position.
 */
package zenvatra.gui;

import java.awt.Point;

public interface ClickableOkotoMoji {
    public Point getClickedLocation(Point mouseClickPoint);
}
