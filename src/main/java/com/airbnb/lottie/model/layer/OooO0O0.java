/*
 * Builds and drives a composition layer that owns a list of child layers. The constructor walks
 * the layer models from last to first and creates a child for each type. A child with an ADD or
 * INVERT matte is paired with the layer created next, and parents are then linked by id through a
 * LongSparseArray. Bounds, drawing, key-path search and progress are each forwarded to the
 * children. Progress is first remapped by an optional time-remap animation, a start offset and a
 * stretch factor, and drawing may route every child through one offscreen layer.
 */
package com.airbnb.lottie.model.layer;

import keyframe.ChannelUtil;
import keyframe.ValueCallbackKeyframeAnimation;

import layers.ImageLayer;
import layers.NullLayer;
import layers.ShapeLayer;
import layers.SolidLayer;
import layers.TextLayer;

import keypath.KeyPath;

import common.Logger;
import common.Utils;

import util.value.ValueHolder;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.OooO0OO_2;
import com.airbnb.lottie.OooO0o_2;
import com.airbnb.lottie.OooOOOO_2;
import com.airbnb.lottie.o000oOoO_2;

import java.util.ArrayList;
import java.util.List;

public final class OooO0O0 extends OooO00o_2
{
    /**
     * The drawn children; inserting at index 0 during a backward walk keeps them in layerModels
     * order, with matte layers left out.
     */
    public final ArrayList<OooO00o_2> OooOo;
    /**
     * Scratch rectangle reused for each child's bounds.
     */
    public final RectF OooOoO0;
    /**
     * This layer's mapped size, used for the offscreen layer and for clipping.
     */
    public final RectF OooOoO;
    public final Paint OooOoOO;
    /**
     * Time-remap or value-callback animation; when null, progress uses the start-offset path
     * instead.
     */
    @Nullable
    public ChannelUtil<Float, Float> OooOo0o;

    public OooO0O0(OooOOOO_2 drawable, Layer layerModel, List<Layer> layerModels, OooO0o_2 composition) {
        super(drawable, layerModel);
        this.OooOo = new ArrayList<>();
        this.OooOoO0 = new RectF();
        this.OooOoO = new RectF();
        this.OooOoOO = new Paint();
        // Time remap is built only when the model provides one; this layer then listens to its
        // updates.
        if(layerModel.OooOOoo != null) {
            this.OooOo0o = layerModel.OooOOoo.createAnimation();
            this.OooO0o0(this.OooOo0o);
            this.OooOo0o.addUpdateListener(this);
        }
        else {
            this.OooOo0o = null;
        }
        LongSparseArray<OooO00o_2> layerMap = new LongSparseArray<>(composition.OooO.size());
        // A layer with an ADD or INVERT matte takes the next created layer as its matte
        OooO00o_2 mattedLayer = null;
        // Because the walk runs backward, a matted layer's matte is the model just before it in
        // layerModels.
        int index = layerModels.size() - 1;
        while(true) {
            if(index < 0) {
                break;
            }
            Layer childModel = layerModels.get(index);
            OooO00o_2 child;
            switch(childModel.OooO0o0_2) {
                case SHAPE: {
                    child = new ShapeLayer(drawable, childModel);
                    break;
                }
                case PRE_COMP: {
                    // A precomp child recurses with the layer list found under OooO0oO in
                    // composition.OooO0OO.
                    child = new OooO0O0(drawable, childModel, composition.OooO0OO.get(childModel.OooO0oO), composition);
                    break;
                }
                case SOLID: {
                    child = new SolidLayer(drawable, childModel);
                    break;
                }
                case IMAGE: {
                    child = new ImageLayer(drawable, childModel);
                    break;
                }
                case NULL: {
                    child = new NullLayer(drawable, childModel);
                    break;
                }
                case TEXT: {
                    child = new TextLayer(drawable, childModel);
                    break;
                }
                default: {
                    // An unknown type is logged and skipped, and it does not use up a pending
                    // matte.
                    Logger.warning("Unknown layer type " + childModel.OooO0o0_2);
                    child = null;
                }
            }
            if(child != null) {
                // Matte layers go into the map as well, so they can still be found as parents.
                layerMap.put(child.OooOOO.OooO0Oo, child);
                if(mattedLayer != null) {
                    // The matte is attached to the matted layer instead of being added to the
                    // drawn list.
                    mattedLayer.OooOOo0 = child;
                    mattedLayer = null;
                }
                else {
                    this.OooOo.add(0, child);
                    switch(childModel.OooOo0) {
                        case ADD:
                        case INVERT: {
                            mattedLayer = child;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }

            --index;
        }

        // A second pass is needed because a parent may be created after its child during the walk.
        for(int i = 0; i < layerMap.size(); ++i) {
            OooO00o_2 layer = layerMap.get(layerMap.keyAt(i));
            if(layer == null) {
                continue;
            }

            // A parent id with no matching layer leaves that layer without a parent.
            OooO00o_2 parent = layerMap.get(layer.OooOOO.OooO0o);
            if(parent == null) {
                continue;
            }

            layer.OooOOo = parent;
        }

    }

    @Override
    public final void OooO0Oo(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.OooO0Oo(outBounds, parentMatrix, applyParents);
        int i;
        // Each child measures itself into the cleared scratch rect, using OooOO0o as the parent
        // matrix, and the result is unioned into outBounds.
        for(i = this.OooOo.size() - 1; i >= 0; --i) {
            this.OooOoO0.set(0.f, 0.f, 0.f, 0.f);
            this.OooOo.get(i).OooO0Oo(this.OooOoO0, this.OooOO0o, true);
            outBounds.union(this.OooOoO0);
        }
    }

    @Override
    public final void OooO0oO(@Nullable ValueHolder callback, Object property) {
        super.OooO0oO(callback, property);
        if(property != o000oOoO_2.OooOoOO) {
            return;
        }

        if(callback == null) {
            if(this.OooOo0o == null) {
                return;
            }

            this.OooOo0o.setValueCallback(null);
            return;
        }

        this.OooOo0o = new ValueCallbackKeyframeAnimation<Float, Float>(callback, null);
        this.OooOo0o.addUpdateListener(this);
        this.OooO0o0(this.OooOo0o);
    }

    @Override
    public final void OooOO0(Canvas canvas, Matrix matrix, int alpha) {
        // For example, a 100 by 50 layer under a 2x scale maps to a 200 by 100 rect.
        this.OooOoO.set(0.0f, 0.0f, this.OooOOO.OooOOOO, this.OooOOO.OooOOOo);
        matrix.mapRect(this.OooOoO);
        // Children are drawn into an offscreen layer so the alpha is applied once to the whole group
        int i = this.OooOOO0.OooOOo0 && (this.OooOo.size() > 1 && alpha != 0xFF) ? 1 : 0;
        // The offscreen layer is used only when the drawable's OooOO0o flag is set, there are
        // several children and alpha is partial.
        if(i != 0) {
            this.OooOoOO.setAlpha(alpha);
            Utils.saveLayer(canvas, this.OooOoO, this.OooOoOO, 31);
        }
        else {
            canvas.save();
        }

        if(i != 0) {
            // The alpha already lives in the offscreen paint, so the children draw opaque to keep
            // it from being applied twice.
            alpha = 0xFF;
        }

        for(i = this.OooOo.size() - 1; true; --i) {
            if(i >= 0) {
                boolean visible = true;
                // An empty mapped rect skips clipping; otherwise a child draws only when the clip
                // leaves a visible area.
                if(!this.OooOoO.isEmpty()) {
                    visible = canvas.clipRect(this.OooOoO);
                }

                if(visible) {
                    this.OooOo.get(i).OooO0o(canvas, matrix, alpha);
                }
                continue;
            }

            break;
        }

        canvas.restore();
        OooO0OO_2.OooO00o();
    }

    @Override
    public final void OooOOO(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {
        // Key-path matching is delegated to each child in list order, with the same depth and
        // partial path.
        for(int i = 0; i < this.OooOo.size(); ++i) {
            this.OooOo.get(i).OooO0OO(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }

    @Override
    public final void OooOOOO(@FloatRange(from = 0.0, to = 1.0) float progress) {
        super.OooOOOO(progress);
        if(this.OooOo0o != null) {
            // Remapped time is converted from frames into progress of the drawn composition
            OooO0o_2 composition = this.OooOOO0.OooO0OO;
            // The added 0.01 keeps the divisor nonzero when the end frame equals the start frame.
            float duration = composition.OooOO0o - composition.OooOO0O + 0.01f;
            float startFrame = this.OooOOO.OooO0O0.OooOO0O;
            // For example, a value of 2 times a factor of 30 gives frame 60; with start 0 and end
            // 120 this is 60/120.01, about 0.5.
            progress = (this.OooOo0o.getValue().floatValue() * this.OooOOO.OooO0O0.OooOOO0 - startFrame) / duration;
        }

        if(this.OooOo0o == null) {
            OooO0o_2 composition = this.OooOOO.OooO0O0;
            float duration = composition.OooOO0o - composition.OooOO0O;
            // The start offset OooOOO is subtracted as a fraction of the layer composition's
            // length, so an offset of 30 over 120 frames lowers progress by 0.25.
            progress -= this.OooOOO.OooOOO / duration;
        }

        float stretch = this.OooOOO.OooOOO0;
        // A stretch of zero is skipped, which avoids dividing by zero; a stretch of 2 halves the
        // progress.
        if(stretch != 0.0f) {
            progress /= stretch;
        }

        // Every child receives the same adjusted progress, from the last child to the first.
        for(int i = this.OooOo.size() - 1; i >= 0; --i) {
            this.OooOo.get(i).OooOOOO(progress);
        }
    }
}
