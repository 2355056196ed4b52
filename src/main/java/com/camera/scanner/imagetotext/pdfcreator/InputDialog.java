/*
 * Builds a name-and-tags form in code and reports the OK button through a callback with three hook
 * names, each a no-op by default. The constructor lays out the title, the name field, the tags
 * field and the button row, and wires both buttons. The setters only fill those views, so they can
 * be called in any order, before or after show. OK splits the tags text into a trimmed list and
 * calls every hook in turn; Cancel dismisses first and then calls onCancel.
 */
package com.camera.scanner.imagetotext.pdfcreator;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a name and its tags (comma separated). OK hands both to the callback (under whichever
 * of its names the caller implements) and leaves the dialog open: the callback dismisses it once
 * the name is accepted. Cancel closes it.
 */
public class InputDialog extends Dialog {
    /**
     * Every method has an empty default, so a caller overrides only the hook it needs. OK calls
     * onConfirm, onInput and onSave in that order, so a caller that overrides more than one gets
     * the same input more than once.
     */
    public interface Callback {
        default void onConfirm(String text, List<String> tags) {
        }

        default void onInput(String text, List<String> tags) {
        }

        default void onSave(String text, List<String> tags) {
        }

        default void onCancel() {
        }
    }

    TextView titleView;
    EditText input;
    EditText tagsInput;
    Callback callback;

    public InputDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        input = new EditText(context);
        input.setHint(R.string.input_hint_file_name);
        tagsInput = new EditText(context);
        tagsInput.setHint(R.string.old_tags_hint);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        Button ok = new Button(context);
        ok.setText(R.string.sure);
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(titleView);
        root.addView(input);
        root.addView(tagsInput);
        root.addView(buttons);
        setContentView(root);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onCancel();
        });
        ok.setOnClickListener(v -> {
            // With no callback set, OK does nothing and the dialog stays open.
            if (callback == null) return;
            List<String> tags = new ArrayList<>();
            // Splitting "a, ,b," gives "a", " " and "b"; blank pieces are dropped and the rest
            // trimmed, so the list is [a, b]. An empty field yields no tags. The name itself is
            // passed untrimmed.
            for (String tag : tagsInput.getText().toString().split(",")) {
                if (!tag.trim().equals("")) tags.add(tag.trim());
            }
            callback.onConfirm(input.getText().toString(), tags);
            callback.onInput(input.getText().toString(), tags);
            callback.onSave(input.getText().toString(), tags);
        });
    }

    /**
     * The title goes into the dialog's own text view, not the window title, so the alias
     * setDialogTitle lands in the same place.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setDialogTitle(String title) {
        setTitle(title);
    }

    public void setInput(String text) {
        input.setText(text);
    }

    public void setInputText(String text) {
        setInput(text);
    }

    public void setText(String text) {
        setInput(text);
    }

    public void setDefaultName(String text) {
        setInput(text);
    }

    /**
     * Tags are joined with ", " so that the split on OK gives the same list back, unless a tag
     * itself contains a comma.
     */
    public void setTags(List<String> tags) {
        tagsInput.setText(TextUtils.join(", ", tags));
    }

    public void setItems(List<String> tags) {
        setTags(tags);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
