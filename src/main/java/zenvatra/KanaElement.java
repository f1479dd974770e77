package zenvatra;

/**
 * 仮名つけを保持するクラス。
 */
public class KanaElement
{
    /**
     * Number of characters the kana annotation spans; 1 means the single character it is stored
     * under.
     */
    public int targetLength;//対象の長さ
    public int position;//文字位置を指定する数字番号
    public String positionText;//文字位置を指定する番号の日本語テキスト
    public String style;//文字のスタイル
    public String text;//文字
}
