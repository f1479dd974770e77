/*
 * Starts the desktop app. Two TrueType fonts are loaded from the working directory and registered,
 * the system look and feel is set, and the symbol list is read into OkotoKigouSet. Only then is
 * the main form queued on the Swing event thread. A failure at any of these steps is printed or
 * logged, and startup goes on without it.
 */
package main;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;

import javax.swing.UIManager;

import zenvatra.OkotoKigouSet;
import zenvatra.gui.OkotoInputForm;

public class bootstrap
{
    /**
     * Passed to setTitle when the form is built on the event thread.
     */
    public static final String title = "移点支援システム　プロトタイプ版 2019.04.09 v1.2";//タイトル

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args)
    {
        //フォントの設定をここで行うことにする。
        try
        {
            //あらかじめランタイムに使うフォントを読み込ませる。
            File minfont = new File("ipam.ttf");
            // When the file is absent, CharFont stays null; nothing here assigns a fallback.
            if (minfont.exists())
            {
                // Both fonts share one try block, so a format or I/O error on this font also skips
                // loading the second one.
                CharFont = Font.createFont(Font.TRUETYPE_FONT, minfont);
                // Registering makes the font known to the local graphics environment, so it can
                // also be found by name.
                GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(CharFont);
                System.out.println(CharFont.getName() + " was read.");
            }
            File gfont = new File("ipag.ttf");
            if (gfont.exists())
            {
                ButtonFont = Font.createFont(Font.TRUETYPE_FONT, gfont);
                GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(ButtonFont);
                System.out.println(ButtonFont.getName() + " was read.");
            }

        } catch (FontFormatException ex)
        {
            // The error is only printed. The font field keeps whatever value it had, which is null
            // if it was never set.
            ex.printStackTrace();
        } catch (IOException ex)
        {
            ex.printStackTrace();
        }
        
        /* Set the system look and feel */
        try 
        {
            // Look-and-feel errors are logged at SEVERE and otherwise ignored, so the default look
            // and feel stays in use.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName() );
         } 
        catch (ClassNotFoundException ex) 
        {
            java.util.logging.Logger.getLogger(bootstrap.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } 
        catch (InstantiationException ex) 
        {
            java.util.logging.Logger.getLogger(bootstrap.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } 
        catch (IllegalAccessException ex) 
        {
            java.util.logging.Logger.getLogger(bootstrap.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } 
        catch (javax.swing.UnsupportedLookAndFeelException ex) 
        {
            java.util.logging.Logger.getLogger(bootstrap.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        
        //オコト記号の一覧を読み取る作業をここで入れることにする。
        try
        {
            // readDataFile creates its list before opening the file, so a missing file is logged
            // here and leaves an empty symbol list rather than none.
            OkotoKigouSet.readDataFile(new File("wokotomoji.txt"));
        }
        catch (IOException ex)
        {
            java.util.logging.Logger.getLogger(bootstrap.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() 
        {
            public void run() 
            {
              // The form is built inside invokeLater, so it is created on the event dispatch
              // thread after main's setup work has finished.
              OkotoInputForm form = new OkotoInputForm();
              form.setTitle(title);
              form.setVisible(true);
            }
        });
    }
        //フォントを保持する型をここで設定することにする。
    public static Font CharFont;  //文字装飾用。
    /**
     * Like CharFont, this is null unless its font file existed and loaded.
     */
    public static Font ButtonFont;  //ボタン用。

}
