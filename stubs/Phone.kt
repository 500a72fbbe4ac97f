/*
 * Stand-in for the phone. Robolectric is the Android host here; this object does only the
 * device's own part around the app: it sets the ANDROID_ID, starts the launcher activity of the
 * manifest, starts, pauses, resumes and drops activities as Android would, lets the app's
 * background work come back to the main thread, and shows what is on the screen. For the camera
 * scanner, the app's scan intent is answered with the QR text, as the scanner would answer it.
 */
package stubs

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fr.alrorel.android.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Keeps the task's activity controllers in stack and those in front in resumed. Every user action
 * ends in follow, which idles the main looper through settle, opens the app's own started
 * activities, records other intents in outside and stops the app behind them, then destroys
 * finishing activities and resumes the new top. start must run first, since it resets this shared
 * state and top fails on an empty stack.
 */
object Phone {
    const val ANDROID_ID = "5a1f0c3d9e7b2468"

    val app get() = RuntimeEnvironment.getApplication()

    /** The task's activities, bottom first, and those of them that are in front. */
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private val resumed = mutableSetOf<ActivityController<out Activity>>()

    /** Intents the app sent outside itself (the scanner, system settings pages). */
    val outside = mutableListOf<Intent>()

    val top: Activity get() = stack.last().get()

    /** The user taps the app's icon: the manifest's MAIN/LAUNCHER activity starts. */
    fun start(): Activity {
        stack.clear(); resumed.clear(); outside.clear()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
        // a new phone has not given the app usage access (Robolectric's app-ops allow every op)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_DEFAULT)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        return open(launch.setClassName(info.packageName, info.name))!!
    }

    private fun open(intent: Intent): Activity? {
        // Only FLAG_ACTIVITY_CLEAR_TASK is honoured; other intent flags and manifest launch modes
        // are ignored, so every start pushes a new instance, unlike Android.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.forEach { leave(it); it.destroy() }
            stack.clear()
        }
        stack.lastOrNull()?.let(::leave)
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        stack += controller.setup()
        resumed += controller
        return follow()
    }

    private fun leave(controller: ActivityController<out Activity>) {
        if (resumed.remove(controller)) controller.pause().stop()
    }

    /**
     * Lets the app's work finish, then starts what it started and drops what it finished; returns
     * the screen in front, or null when the app has none left.
     */
    fun follow(): Activity? {
        settle()
        val next = shadowOf(app).nextStartedActivity
        if (next != null) {
            if (next.component?.className?.startsWith("fr.alrorel.android.") == true) return open(next)
            outside += next
            stack.lastOrNull()?.let(::leave)
            return follow()
        }
        stack.filter { it.get().isFinishing }.forEach { leave(it); it.destroy(); stack.remove(it) }
        stack.lastOrNull()?.let { if (it !in resumed && outside.isEmpty()) { it.restart().resume(); resumed += it } }
        return stack.lastOrNull()?.get()
    }

    /** The user answers the system's permission dialog. */
    fun answerPermissions(granted: Boolean): Activity? {
        val request = shadowOf(top).lastRequestedPermission
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        outside.clear()
        // Every requested permission gets the same answer, and the grant is not recorded, so
        // checkSelfPermission still reports the old state afterwards, unlike Android, which keeps
        // a granted permission.
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        return follow()
    }

    /** The user grants the camera and taps "Scanner QR"; the scanner reads qrText (null: cancelled). */
    fun scan(qrText: String?): Activity? {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        top.findViewById<View>(R.id.btn_scan_qr).performClick()
        follow()
        return answerScan(qrText)
    }

    /** The scanner hands its result back to the activity that asked for it. */
    fun answerScan(qrText: String?): Activity? {
        val scan = outside.removeAt(outside.lastIndex)
        val result = if (qrText == null) Activity.RESULT_CANCELED else Activity.RESULT_OK
        shadowOf(top).receiveResult(scan, result, qrText?.let { Intent().putExtra("SCAN_RESULT", it) })
        return follow()
    }

    /** Back: leaves a screen outside the app if one is in front, else goes to the app. */
    fun back(): Activity? {
        // Leaving an outside screen here delivers no result, unlike Android, where backing out of
        // an activity started for a result sends RESULT_CANCELED to onActivityResult.
        if (outside.isNotEmpty()) outside.clear() else top.onBackPressed()
        return follow()
    }

    /** Runs the main looper until the app's coroutines and HTTP calls have come back. */
    fun settle() {
        val deadline = System.currentTimeMillis() + 10_000
        var quiet = 0
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            drawFrame()
            Thread.sleep(10)
            val busy = Thread.getAllStackTraces().keys.any {
                it.state == Thread.State.RUNNABLE && (it.name.startsWith("DefaultDispatcher") || it.name.startsWith("OkHttp"))
            }
            quiet = if (busy || !shadowOf(Looper.getMainLooper()).isIdle) 0 else quiet + 1
        }
    }

    /**
     * The display: draws the front window at the clock's time, as a frame would, so that the app's
     * scrolls and view animations (the drawer, the pull-to-refresh spinner) move on.
     */
    private fun drawFrame() {
        val view = stack.lastOrNull()?.get()?.window?.decorView ?: return
        val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(view) ?: return
        attachInfo.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }.setLong(attachInfo, SystemClock.uptimeMillis())
        if (frame.width != view.width || frame.height != view.height) {
            frame = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        }
        view.draw(Canvas(frame))
    }

    private var frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /** The texts that are shown, in screen order. */
    fun texts(root: View = top.window.decorView): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    fun print(activity: Activity = top) {
        println("== screen: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("   $it") }
        ShadowToast.getTextOfLatestToast()?.let { println("== last toast: $it") }
    }

    fun screenshot(file: File, activity: Activity = top) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: $file")
    }
}
