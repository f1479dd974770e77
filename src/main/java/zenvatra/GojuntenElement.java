package zenvatra;

/**
 * 語順点の構造体。
 */
public class GojuntenElement
{
    /**
     * Style and mark are free text, with no check against any fixed list.
     */
    public String style;//文字のスタイル
    public String mark;//どの点にするか。
}
