/*
 * Supplies a device identifier, an update-error logger and slide-in animations, with both
 * getChannelId and createAnimators branching on the vendor value given at construction (the
 * default 10 falls into their else branches). For getChannelId, vendor 0 returns a cached
 * OpenIdManager token and refreshes it from a content provider once it has expired. Vendor 1 reads
 * one cursor row from a content provider, and vendor 2 reads VivoIdClient and registers an
 * IdObserver when no id is cached yet. Any other value invokes a reflected method held by
 * IdentifierManager. The class keeps no state beyond vendor; all caching lives in the shared
 * singletons it calls.
 */
package oaid

import platform.channel.ChannelIdProvider

import dialog.DialogStyler

import app.touch.ExpiringToken
import openid.OpenIdManager
import app.touch.ValueData

import vivo.IdObserver
import vivo.VivoIdClient

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.xuexiang.xupdate.entity.UpdateError

import java.lang.reflect.Method

import update.UpdateErrorListener

import app.log.LogFacade

import anim.AnimatorProvider

import support.SupportChecker

import identifier.IdentifierManager

class OaidHelper(val vendor: Int = 10) : ChannelIdProvider, UpdateErrorListener, SupportChecker, AnimatorProvider {

    override fun error(e: UpdateError) {
        // The same constant 6 serves as the threshold and as the level passed to log, so the
        // exception is logged only when LogFacade is enabled and its minimum level is at most 6.
        if (LogFacade.enabled && 6 >= LogFacade.minLevel) {
            LogFacade.log(6, LogFacade.tag, null, e)
        }
    }

    /**
     * Every branch returns one 400 ms animator that moves the view from an offset back to
     * translation 0; only the axis, the start offset and the deceleration factor differ.
     */
    override fun createAnimators(view: View): Array<Animator> {
        return when (vendor) {
            0 -> {
                // Starts one measured height below, e.g. a view measured at 300 px runs
                // translationY from 300 to 0, so an unmeasured view (height 0) does not move.
                val animator = ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0f)
                animator.duration = 400
                animator.interpolator = DecelerateInterpolator(1.3f)
                arrayOf(animator)
            }
            1 -> {
                // Starts a full root-view width to the left, e.g. -1080 to 0 on a 1080 px wide
                // root, with a stronger deceleration (1.8) than the vertical case (1.3).
                val animator = ObjectAnimator.ofFloat(view, "translationX", -view.rootView.width.toFloat(), 0f)
                animator.duration = 400
                animator.interpolator = DecelerateInterpolator(1.8f)
                arrayOf(animator)
            }
            else -> {
                // Mirror of vendor 1: the view enters from the right, starting at plus the root
                // width.
                val animator = ObjectAnimator.ofFloat(view, "translationX", view.rootView.width.toFloat(), 0f)
                animator.duration = 400
                animator.interpolator = DecelerateInterpolator(1.8f)
                arrayOf(animator)
            }
        }
    }

    override fun isSupported(value: String): Boolean {
        return false
    }

    override fun getChannelId(context: Context): String? {
        return when (vendor) {
            0 -> {
                var application: Context? = null
                try {
                    // The reflected currentApplication Method is cached in DialogStyler's shared
                    // field, so the class lookup runs once and later calls reuse it.
                    if (DialogStyler.currentApplicationMethod == null) {
                        val activityThread = Class.forName("android.app.ActivityThread")
                        DialogStyler.currentApplicationMethod = activityThread.getMethod("currentApplication")
                        DialogStyler.currentApplicationMethod!!.isAccessible = true
                    }
                    // It is a static method, so it is invoked with a null receiver; any reflection
                    // failure leaves application null and the branch returns null.
                    application = DialogStyler.currentApplicationMethod!!.invoke(null as Any?) as Context?
                } catch (e: Exception) {
                    Log.e("OpenIdHelper", "ActivityThread:currentApplication --> $e")
                }
                var oaid: String? = null
                // The non-forced support check must pass before anything is read, and a null token
                // also ends the branch with null.
                if (application != null && OpenIdManager.getInstance().isSupported(application, false)) {
                    val manager = OpenIdManager.getInstance()
                    val applicationContext = context.applicationContext
                    val token: ExpiringToken? = manager.oaidToken
                    if (token != null) {
                        // An unexpired token is returned directly without touching the provider.
                        if (token.isValid()) {
                            oaid = token.value
                        } else if (manager.isSupported(applicationContext, true)) {
                            val parse = Uri.parse("content://com.meizu.flyme.openidsdk/")
                            var query: Cursor? = null
                            try {
                                query = applicationContext.contentResolver.query(parse, null, null, arrayOf(token.type), null)
                                if (query == null) {
                                    if (manager.isSupported(applicationContext, false)) {
                                        val forceSupported = manager.isSupported(applicationContext, true)
                                        // message is built but never logged
                                        "forceQuery isSupported : $forceSupported"
                                    }
                                } else {
                                    // The parsed value and expiry overwrite the cached token, so
                                    // the next call takes the fast path while the new expiry
                                    // holds.
                                    val result: ValueData = OpenIdManager.parseCursor(query)
                                    oaid = result.value as String?
                                    token.value = oaid
                                    token.expireTime = result.expireTime
                                    // Any code other than 1000 calls resetSupportState, but the
                                    // value just read is still returned.
                                    if (result.code != 1000) {
                                        manager.resetSupportState(applicationContext)
                                        if (!manager.isSupported(applicationContext, false)) {
                                            val forceSupported = manager.isSupported(applicationContext, true)
                                            // message is built but never logged
                                            "not support, forceQuery isSupported: $forceSupported"
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // A query or parse exception is swallowed, and oaid keeps whatever
                                // it held when the failure happened, possibly null.
                                e.message
                            } finally {
                                // Runs in finally, so the cursor is released on success and on
                                // exception alike.
                                query?.close()
                            }
                        }
                    }
                }
                oaid
            }
            1 -> {
                var id: String? = null
                // Only the first row is read, from the column device_ids_grndid; a null or empty
                // cursor yields null.
                val cursor: Cursor? = context.contentResolver.query(Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid"), null, null, null, null)
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        id = cursor.getString(cursor.getColumnIndex("device_ids_grndid"))
                    }
                    cursor.close()
                }
                id
            }
            2 -> {
                var id: String? = null
                // The returned instance is unused; the call precedes each read of the static
                // isSupported flag.
                VivoIdClient.getInstance(context)
                if (VivoIdClient.isSupported) {
                    VivoIdClient.getInstance(context)
                    if (VivoIdClient.isSupported) {
                        // A cached oaid is returned as is; otherwise queryId(0, null) runs, and
                        // after the observer step the field is read again and returned even if it
                        // is still null.
                        id = VivoIdClient.oaid
                        if (id == null) {
                            VivoIdClient.queryId(0, null)
                            // register the observer only once
                            if (VivoIdClient.oaidObserver == null) {
                                val appContext = VivoIdClient.appContext
                                // Storing the observer in the shared static field is what stops
                                // later calls from registering again; notifyForDescendants true
                                // also reports changes under this URI path.
                                VivoIdClient.oaidObserver = IdObserver(VivoIdClient.instance, 0, 0)
                                appContext.contentResolver.registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), true, VivoIdClient.oaidObserver)
                            }
                            id = VivoIdClient.oaid
                        }
                    }
                }
                id
            }
            else -> {
                var id: String? = null
                // Both the provider class and its instance must already be set on
                // IdentifierManager; until they are, this branch returns null.
                if (IdentifierManager.providerClass != null && IdentifierManager.providerInstance != null) {
                    val provider = IdentifierManager.providerInstance
                    if (provider != null) {
                        val method: Method? = IdentifierManager.getOaidMethod
                        if (method != null) {
                            try {
                                // The context is the only argument. A non-null result is cast to
                                // String, and an invocation error or failed cast is logged and
                                // yields null.
                                val result = method.invoke(provider, context)
                                if (result != null) {
                                    id = result as String
                                }
                            } catch (e: Exception) {
                                Log.e("IdentifierManager", "invoke exception!", e)
                            }
                        }
                    }
                }
                id
            }
        }
    }
}
