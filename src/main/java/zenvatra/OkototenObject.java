/*
 * One character's record in the JSON array, bound by Jackson. The JsonCreator constructor fills
 * the scalar properties. The three element arrays are filled through their public fields, and
 * unknown keys are ignored. A missing boolean key reads as false and a missing array or string
 * reads as null.
 */
package zenvatra;

/**
 * オコトテンの文字ひとつ分を収容する。
 */
@com.fasterxml.jackson.annotation.JsonIgnoreProperties (ignoreUnknown=true)
class OkototenObject
{
    // Used when records are built field by field before being serialised.
    public OkototenObject(){} //用意しておく。
    
    // Jackson passes each named JSON property to the matching parameter. The property "character"
    // lands in the field character.
    @com.fasterxml.jackson.annotation.JsonCreator
    private OkototenObject(@com.fasterxml.jackson.annotation.JsonProperty("place") OkotoPlace place, 
                                    @com.fasterxml.jackson.annotation.JsonProperty("character")  String name, 
                                    @com.fasterxml.jackson.annotation.JsonProperty("linename")  String linename,
                                    @com.fasterxml.jackson.annotation.JsonProperty("warityu") boolean wari,
                                    @com.fasterxml.jackson.annotation.JsonProperty("warityu_kaigyo") boolean warikai,
                                    @com.fasterxml.jackson.annotation.JsonProperty("memo") String memo_i)
    {
          //初期化する。
          this.place = place;
          character = name;
          this.linename = linename;
          warityu = wari;
          warityu_kaigyo = warikai;
          memo = memo_i;
    }
    
    /**
     * テキストの座標
     */
    public OkotoPlace place;
    /**
     * 文字
     */
    public String character;
    /**
     * 本文の行名
     */
    public String linename;

    /**
     * 点本体
     */
    public OkototenElement[] elements;
    /**
     * 語順点
     */
    public GojuntenElement[] gojunelements;
    /**
     * 仮名つけ要素
     */
    public KanaElement[] kanaelements;
    /**
     * 注釈
     */
    public String memo;
    /**
     * 割注
     */
    public boolean warityu;
    /**
     * 割注改行　warityuがtrueのときのみ有効
     */
    public boolean warityu_kaigyo;
}
