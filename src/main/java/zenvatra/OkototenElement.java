/*
 * Holds one point mark: a Point position, a style name and a free-form symbol.
 */
package zenvatra;

import java.awt.Point;

/**
 * オコトテン情報を1つ保持する構造体
 */
public class OkototenElement
{
   public Point position;
   public String style;
   public String mark;//記号の自由記述で対応。
}
