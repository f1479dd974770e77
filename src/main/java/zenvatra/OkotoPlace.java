package zenvatra;

import java.awt.Point;

/**
 * オコトテンの文字の位置をあらわす。
 * 座標はこれで代用する。
 */
@com.fasterxml.jackson.annotation.JsonIgnoreProperties({"x","y"})//xとyはJSONに出力しない。
public class OkotoPlace extends Point
{
    
    /**
     * オコトテンの位置クラスを生成する。
     * @JsonPropertyで制御できるようにする。
     * @param line 行番号
     * @param column 列番号
     */
    @com.fasterxml.jackson.annotation.JsonCreator
    public OkotoPlace(@com.fasterxml.jackson.annotation.JsonProperty("lineNumber") int line,@com.fasterxml.jackson.annotation.JsonProperty("columnNumber") int column)
    {
        // The line number goes into Point.x and the column into Point.y; equals and hashCode from
        // Point make equal coordinates the same map key.
        super(line, column);
    }

    /**
     * 行番号の取得
     * @return 行番号
     */
    public int getLineNumber()
    {
        // x holds the line number, not a horizontal coordinate.
        return x;
    }
    
    /**
     * 列番号の取得
     * @return 列番号
     */
    public int getColumnNumber()
    {
        return y;
    }
}
