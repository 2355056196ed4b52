/*
 * Connects a TranslateActivity to its layout through ButterKnife. The constructor stores two
 * EditTexts and two TextViews in the activity's fields. It also attaches click listeners to eight
 * views, and each listener passes the clicked view to the activity's clickView. This object keeps
 * its own references to the clickable views so that unbind can detach them later. Construction
 * must come first, and unbind may run only once; a second call throws IllegalStateException
 * because target has already been cleared.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab0;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.camera.scanner.imagetotext.pdfcreator.R;

public class TranslateActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
     */
    private TranslateActivity target;
    /**
     * These view fields exist only so unbind can remove the listeners it attached.
     */
    private View viewLang1;
    private View viewLang2;
    private View viewAfter;
    private View viewCopy1;
    private View viewDelete;
    private View viewTranslate;
    private View viewSpeaker2;
    private View viewBack;

    public TranslateActivity_ViewBinding(TranslateActivity it, View source) {
        this.target = it;
        // findRequiredViewAsType throws, naming the field, if the id is missing from source or the
        // view has a different type, so a layout without these ids cannot be bound.
        it.etAfter = Utils.findRequiredViewAsType(source, R.id.et_after, "field 'etAfter'", EditText.class);
        it.etBefore = Utils.findRequiredViewAsType(source, R.id.et_before, "field 'etBefore'", EditText.class);
        // tv_lang1 is both a field and a click target, so it is found once as a plain View, cast
        // for the field and kept for the listener.
        View lang1View = Utils.findRequiredView(source, R.id.tv_lang1, "field 'tvLang1' and method 'clickView'");
        it.tvLang1 = Utils.castView(lang1View, R.id.tv_lang1, "field 'tvLang1'", TextView.class);
        this.viewLang1 = lang1View;
        // Every listener forwards to the same clickView, which must tell the eight sources apart
        // by the view's id.
        lang1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                it.clickView(view);
            }
        });
        View lang2View = Utils.findRequiredView(source, R.id.tv_lang2, "field 'tvLang2' and method 'clickView'");
        it.tvLang2 = Utils.castView(lang2View, R.id.tv_lang2, "field 'tvLang2'", TextView.class);
        this.viewLang2 = lang2View;
        lang2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                it.clickView(view);
            }
        });
        // ll_after and the views after it are click targets only; the activity gets no field for
        // them.
        View afterView = Utils.findRequiredView(source, R.id.ll_after, "method 'clickView'");
        this.viewAfter = afterView;
        afterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                it.clickView(view);
            }
        });
        View copy1View = Utils.findRequiredView(source, R.id.tv_copy1, "method 'clickView'");
        this.viewCopy1 = copy1View;
        copy1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                it.clickView(view);
            }
        });
        View deleteView = Utils.findRequiredView(source, R.id.tv_delete, "method 'clickView'");
        this.viewDelete = deleteView;
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                it.clickView(view);
            }
        });
        View translateView = Utils.findRequiredView(source, R.id.tv_translate, "method 'clickView'");
        this.viewTranslate = translateView;
        translateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                it.clickView(view);
            }
        });
        View speaker2View = Utils.findRequiredView(source, R.id.tv_speaker2, "method 'clickView'");
        this.viewSpeaker2 = speaker2View;
        speaker2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                it.clickView(view);
            }
        });
        View back = Utils.findRequiredView(source, R.id.idBackTranslate, "method 'clickView'");
        this.viewBack = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                it.clickView(view);
            }
        });
    }

    @Override
    public void unbind() {
        TranslateActivity it = this.target;
        if (it == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before anything else, so a repeated unbind stops at the check above
        // rather than failing partway through.
        this.target = null;
        it.etAfter = null;
        it.etBefore = null;
        it.tvLang1 = null;
        it.tvLang2 = null;
        // Each listener is removed before the reference is dropped, so the views no longer hold
        // anonymous listeners that capture the activity.
        this.viewLang1.setOnClickListener(null);
        this.viewLang1 = null;
        this.viewLang2.setOnClickListener(null);
        this.viewLang2 = null;
        this.viewAfter.setOnClickListener(null);
        this.viewAfter = null;
        this.viewCopy1.setOnClickListener(null);
        this.viewCopy1 = null;
        this.viewDelete.setOnClickListener(null);
        this.viewDelete = null;
        this.viewTranslate.setOnClickListener(null);
        this.viewTranslate = null;
        this.viewSpeaker2.setOnClickListener(null);
        this.viewSpeaker2 = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
    }
}
