/*
 * A Java wrapper drives an inline HTML page. The constructor turns on script, installs a client
 * that catches callback navigations and flushes queued commands once the page finishes, and then
 * loads the page. Every setter builds a script string and passes it through exec to
 * evaluateScript, which either queues it or strips the prefix and runs it. Edits come back through
 * shouldOverrideUrlLoading into changed, which updates the cached html field and notifies the
 * listener. setHtml also writes that field itself, so getHtml is current before the page reports
 * anything.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The note editor: a WebView holding one contenteditable page whose script object RE takes the
 * formatting commands (bold, lists, alignment, undo, images, links ...) that the note screen sends
 * through evaluateScript/exec. Each change of the page is reported back as a "re-callback://"
 * address carrying the new HTML, so getHtml always has the note's current content.
 */
public class RichEditor extends WebView {

    /** Told the note's HTML after each change; does nothing unless overridden. */
    public interface TextChangeListener {
        default void onTextChange(String html) {
        }
    }

    /**
     * The page navigates to this prefix to report its content. Returning true for it cancels the
     * navigation, so the editor page is never replaced.
     */
    private static final String CALLBACK = "re-callback://";
    /**
     * RE.callback URI-encodes innerHTML onto the callback address, and RE.setHtml undoes the
     * Java-side Uri.encode after turning any '+' into a space. Commands run through RE.cmd report
     * right after execCommand, and typing reports through the input listener. prepareInsert saves
     * the current selection, and restore puts it back before an image or link is inserted.
     */
    private static final String PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width,user-scalable=no\">"
            + "<style>body{margin:0;padding:0;}#editor{min-height:100%;outline:0;overflow-wrap:break-word;}"
            + "#editor:empty:before{content:attr(placeholder);color:#9e9e9e;}img{max-width:100%;}</style></head>"
            + "<body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var RE={};RE.editor=document.getElementById('editor');RE.range=null;"
            + "RE.callback=function(){window.location.href='" + CALLBACK + "'+encodeURIComponent(RE.editor.innerHTML);};"
            + "RE.setHtml=function(h){RE.editor.innerHTML=decodeURIComponent(h.replace(/\\+/g,'%20'));};"
            + "RE.cmd=function(c,v){document.execCommand(c,false,v);RE.callback();};"
            + "RE.setBaseFontSize=function(s){RE.editor.style.fontSize=s;};"
            + "RE.setBaseTextColor=function(c){RE.editor.style.color=c;};"
            + "RE.setPadding=function(l,t,r,b){var s=RE.editor.style;s.paddingLeft=l;s.paddingTop=t;s.paddingRight=r;s.paddingBottom=b;};"
            + "RE.setPlaceholder=function(p){RE.editor.setAttribute('placeholder',p);};"
            + "RE.setInputEnabled=function(e){RE.editor.contentEditable=String(e);};"
            + "RE.undo=function(){RE.cmd('undo');};RE.redo=function(){RE.cmd('redo');};"
            + "RE.setBold=function(){RE.cmd('bold');};RE.setItalic=function(){RE.cmd('italic');};"
            + "RE.setUnderline=function(){RE.cmd('underline');};RE.setStrikeThrough=function(){RE.cmd('strikeThrough');};"
            + "RE.setBullets=function(){RE.cmd('insertUnorderedList');};RE.setNumbers=function(){RE.cmd('insertOrderedList');};"
            + "RE.setBlockquote=function(){RE.cmd('formatBlock','<blockquote>');};"
            + "RE.setShowCodeAuto=function(){RE.cmd('formatBlock','<pre>');};"
            + "RE.showCheckBox=function(){RE.cmd('insertHTML','<input type=\"checkbox\" onclick=\"this.checked?this.setAttribute(\\'checked\\',\\'\\'):this.removeAttribute(\\'checked\\');RE.callback();\">&nbsp;');};"
            + "RE.setIndent=function(){RE.cmd('indent');};RE.setOutdent=function(){RE.cmd('outdent');};"
            + "RE.setJustifyLeft=function(){RE.cmd('justifyLeft');};RE.setJustifyCenter=function(){RE.cmd('justifyCenter');};"
            + "RE.setJustifyRight=function(){RE.cmd('justifyRight');};"
            + "RE.setFontSize=function(s){RE.cmd('fontSize',s);};RE.setTextColor=function(c){RE.cmd('foreColor',c);};"
            + "RE.setTextBackgroundColor=function(c){RE.cmd('hiliteColor',c);};"
            + "RE.focus=function(){RE.editor.focus();};"
            + "RE.prepareInsert=function(){var s=window.getSelection();if(s.rangeCount>0){RE.range=s.getRangeAt(0);}};"
            + "RE.restore=function(){if(RE.range){var s=window.getSelection();s.removeAllRanges();s.addRange(RE.range);}};"
            + "RE.insertImage=function(u,a){RE.restore();RE.cmd('insertHTML','<img src=\"'+u+'\" alt=\"'+a+'\">');};"
            + "RE.insertLink=function(u,t){RE.restore();RE.cmd('createLink',u);};"
            + "RE.editor.addEventListener('input',RE.callback);"
            + "</script></body></html>";

    /**
     * Holds what setHtml stored or what a page callback reported. It is null only before either
     * happens, and getHtml turns that into an empty string.
     */
    private String html;
    private TextChangeListener textChangeListener;
    /** Commands given before the page has loaded (some come from View's constructor), run once it has. */
    private java.util.List<String> pending;
    /**
     * Only onPageFinished sets this, to true, so every command after the first load runs at once.
     */
    private boolean loaded;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every RE command is script, so nothing in the editor works with JavaScript off. File
        // access lets the page load file: image addresses.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        // The client is set before loadDataWithBaseURL, so this first load's onPageFinished
        // reaches it.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(CALLBACK)) {
                    // The text after the prefix is the page's encodeURIComponent output, and
                    // Uri.decode turns it back into HTML. Any other URL returns false and loads
                    // normally.
                    changed(Uri.decode(url.substring(CALLBACK.length())));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The flag is set before the flush so evaluateScript runs each queued script
                // instead of adding it again to the list being iterated. The list is then dropped.
                loaded = true;
                if (pending != null) {
                    for (String script : pending) {
                        evaluateScript(script);
                    }
                    pending = null;
                }
            }
        });
        loadDataWithBaseURL("file:///", PAGE, "text/html", "utf-8", null);
    }

    private void changed(String newHtml) {
        // A null decode result is stored as an empty string, so the listener never receives null.
        html = newHtml == null ? "" : newHtml;
        if (textChangeListener != null) {
            textChangeListener.onTextChange(html);
        }
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    /** Runs a "javascript:..." command on the page. */
    public void exec(String script) {
        evaluateScript(script);
    }

    public void evaluateScript(String script) {
        // Scripts given before the load are kept in call order and run in that order later.
        if (!loaded) {
            if (pending == null) {
                pending = new java.util.ArrayList<>();
            }
            pending.add(script);
            return;
        }
        // evaluateJavascript takes bare script, so a leading "javascript:" is cut off. Its result
        // is ignored.
        evaluateJavascript(script.startsWith("javascript:") ? script.substring("javascript:".length()) : script, null);
    }

    public void setHtml(String contents) {
        // The field is written at once, so getHtml returns the new content even while the command
        // is still queued.
        html = contents == null ? "" : contents;
        // Uri.encode leaves apostrophes alone, so they become %27 to keep the single-quoted
        // literal intact; "it's" is sent as it%27s and decodeURIComponent restores it.
        exec("javascript:RE.setHtml('" + Uri.encode(html).replace("'", "%27") + "');");
    }

    /** The note's current HTML: what was set, or what the page last reported. */
    public String getHtml() {
        return html == null ? "" : html;
    }

    public void setEditorFontSize(int px) {
        // This styles the editor div itself: 16 becomes '16px'. Unlike setFontSize, it does not
        // use execCommand and does not trigger a callback.
        exec("javascript:RE.setBaseFontSize('" + px + "px');");
    }

    public void setEditorFontColor(int color) {
        exec("javascript:RE.setBaseTextColor('" + hex(color) + "');");
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The same numbers go to the view and, as CSS pixels, to the editor div.
        super.setPadding(left, top, right, bottom);
        exec("javascript:RE.setPadding('" + left + "px','" + top + "px','" + right + "px','" + bottom + "px');");
    }

    public void setPlaceholder(String placeholder) {
        // Backslashes are escaped first so the backslashes added before apostrophes are not
        // doubled: a'b becomes a\'b. A null placeholder throws here.
        exec("javascript:RE.setPlaceholder('" + placeholder.replace("\\", "\\\\").replace("'", "\\'") + "');");
    }

    public void setInputEnabled(boolean enabled) {
        // The boolean prints as true or false, and the page turns it into the contentEditable
        // string.
        exec("javascript:RE.setInputEnabled(" + enabled + ");");
    }

    public void setFontSize(int size) {
        // The number goes to execCommand 'fontSize', which takes the 1–7 size levels, not pixels.
        exec("javascript:RE.setFontSize('" + size + "');");
    }

    public void setTextColor(int color) {
        // The selection is saved before the color command. Both scripts run in this order, or are
        // queued together if the page is not loaded yet.
        exec("javascript:RE.prepareInsert();");
        exec("javascript:RE.setTextColor('" + hex(color) + "');");
    }

    public void setTextBackgroundColor(int color) {
        exec("javascript:RE.prepareInsert();");
        exec("javascript:RE.setTextBackgroundColor('" + hex(color) + "');");
    }

    private static String hex(int color) {
        // Masking keeps only the low 24 bits, so alpha is dropped: 0x80FF0000 becomes #FF0000.
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
