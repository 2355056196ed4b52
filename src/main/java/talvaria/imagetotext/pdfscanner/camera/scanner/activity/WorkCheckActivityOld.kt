/*
 * Shows the result of a check on one scanned page. onCreate reads the JSON list file named by the
 * open_list_path launch parameter, binds the views and posts a WorkCheckLoader to summaryLayout.
 * loadCheckData then decodes the first image, fits it to the screen width and collects the wrong
 * items into errorBeans. Choosing an error row calls showErrorDetail, which swaps the summary
 * panel for the detail panel and highlights that item in checkView. loadCheckData dereferences
 * itemsJson, fileNames, scalableContainer and checkView with !!, so all of them must be set before
 * it runs.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity

import app.async.WorkCheckLoader

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.WorkCheckErrorAdapter
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolBean
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WorkCheckBean
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WorkCheckErrorBean
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ScalableViewContainer
import talvaria.imagetotext.pdfscanner.camera.scanner.views.WorkCheckView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.camera.scanner.imagetotext.pdfcreator.R as PdfR
import com.me.maccount.R
import com.obmeren.publicklib.model.PubBaseMainActivity

import java.io.File

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.util.ImageFileUtils
import app.util.BitmapUtils
import app.util.ToolNavigator
import app.config2.AdConfig
import app.log.LogFacade as AppLog2
import app.base2.VipConfig

open class WorkCheckActivityOld : BaseActivity(),View.OnClickListener {

    /**
     * Path of the list file taken from the launch params; it is compared with tempTextPath to
     * choose the image directory.
     */
    var openListPath: String? = null
    @JvmField var listJson: JSONObject? = null
    var detailLayout: LinearLayout? = null
    @JvmField var headerLayout: LinearLayout? = null
    var summaryLayout: LinearLayout? = null
    var errorRecycler: RecyclerView? = null
    var errorCountText: TextView? = null
    var summaryText: TextView? = null
    var answerText: TextView? = null
    var itemText: TextView? = null
    @JvmField var checkView: WorkCheckView? = null
    var errorImage: ImageView? = null
    @JvmField var itemsJson: JSONObject? = null
    @JvmField var fileNames: JSONArray? = null
    @JvmField var scalableContainer: ScalableViewContainer? = null
    var screenWidth = 0
    /**
     * Parsed items for the page; errorBeans entries and selectedIndex point into this list.
     */
    var checkBeans: List<WorkCheckBean>? = null
    var errorAdapter: WorkCheckErrorAdapter? = null
    /**
     * Holds only the items whose item field is "NO", in page order, each with its checkBeans index
     * and a 1-based display name.
     */
    val errorBeans = ArrayList<WorkCheckErrorBean>()
    /**
     * Index into checkBeans, not into errorBeans, of the item currently shown.
     */
    var selectedIndex = 0
    /**
     * Page bitmap decoded in loadCheckData; error thumbnails are cropped from it in its own pixel
     * coordinates.
     */
    var sourceBitmap: Bitmap? = null
    var tempTextPath: String? = null

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(PdfR.layout.c8)

        if (VipConfig.isQuanPinImage2Txt) {
            CN_initAndLoadNewChaAd(AdConfig.feedId, true)

         } else {
            CN_initAndLoadNewChaAd(AdConfig.interstitialId, true)
        }

        // Fixed temp path, used later to recognise lists produced by text creation.
        tempTextPath = ImageFileUtils.getTempImagePath("temp_text_create")
        val params = MainActivity.getParams(this)
        openListPath = params["open_list_path"] as String?
        val response = ImageFileUtils.readFileText(openListPath)

        screenWidth = resources.displayMetrics.widthPixels
        AppLog2.d(response)


        // A JSONException leaves listJson null and is only printed.
        try {
            listJson = JSONObject(response)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val scrollView = findViewById<ScrollView>(PdfR.id.a7t)
        val frameLayout = findViewById<FrameLayout>(PdfR.id.a6n)
        headerLayout = findViewById(PdfR.id.a7r)
        summaryLayout = findViewById(PdfR.id.z2)
        detailLayout = findViewById(PdfR.id.z4)
        itemText = findViewById(PdfR.id.adl)
        answerText = findViewById(PdfR.id.afr)
        summaryText = findViewById(PdfR.id.acl)
        errorCountText = findViewById(PdfR.id.adk)
        errorRecycler = findViewById(PdfR.id.a5p)
        errorImage = findViewById(PdfR.id.wd)
        errorAdapter = WorkCheckErrorAdapter(errorBeans)
        errorRecycler!!.adapter = errorAdapter
        // The clicked row is an errorBeans position, and it is mapped back to its checkBeans index
        // before the detail is shown.
        errorAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                errorAdapter!!.selectedPosition = position
                errorAdapter!!.notifyDataSetChanged()
                selectedIndex = errorBeans[position]!!.index!!
                showErrorDetail(checkBeans!![selectedIndex])
            }
        })
        val emailMe = findViewById<ImageView>(PdfR.id.si)
        val backHome = findViewById<TextView>(PdfR.id.af9)
        val backToRoot = findViewById<LinearLayout>(PdfR.id.j8)
        findViewById<View>(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this)
        findViewById<View>(PdfR.id.j_).setOnClickListener(this)
        findViewById<View>(PdfR.id.j2).setOnClickListener(this)
        findViewById<View>(PdfR.id.j8).setOnClickListener(this)
        findViewById<View>(PdfR.id.i4).setOnClickListener(this)

        // Posting to summaryLayout's queue makes WorkCheckLoader run after onCreate has returned
        // rather than inside it.
        summaryLayout!!.post(WorkCheckLoader(this))
    }

    fun loadCheckData() {
        var currentPath = ImageFileUtils.getJsonImagePath("")
        // Text-creation lists keep their images in the temp image directory, not the document
        // image directory.
        if (openListPath == tempTextPath) {
            currentPath = ImageFileUtils.getTempImagePath("")
        }
        try {
            // Only the first file name is used; an empty array throws JSONException, which is
            // caught below and leaves the screen unfilled.
            val fileName = fileNames!!.getString(0)
            var imagePath = "$currentPath/$fileName"
            // An edited copy beside the original takes precedence, e.g. dir/p1.jpg_edit over
            // dir/p1.jpg.
            val editImagePath = "${imagePath}_edit"
            if (File(editImagePath).exists()) {
                imagePath = editImagePath
            }
            sourceBitmap = ImageFileUtils.decodeBitmap(imagePath)
            // Fits the image width to the screen: a 2160 px wide image on a 1080 px screen gives
            // 0.5.
            val scaleX = screenWidth.toFloat() / sourceBitmap!!.width
            AppLog2.d("sccc: $scaleX")
            scalableContainer!!.setScale(scaleX)
            checkView!!.setSrcImg(sourceBitmap!!)
            // The items for the image are stored in itemsJson as a string under its file name.
            val itemStr = itemsJson!!.getString(fileNames!!.getString(0))
            checkBeans = WorkCheckBean.getListData(itemStr)
            checkView!!.setImgInfo(checkBeans!!)
            for (i in checkBeans!!.indices) {
                if (checkBeans!![i].item == "NO") {
                    // Names count up in the order wrong items are found, so wrong items 2 and 5
                    // get names "1" and "2" with indices 2 and 5.
                    errorBeans.add(WorkCheckErrorBean(i, (errorBeans.size + 1).toString(), null))
                }
            }
            // Shows the number of correct items, e.g. 10 items with 3 errors formats 7 into
            // work_check_all.
            summaryText!!.text = String.format(getString(R.string.work_check_all), checkBeans!!.size - errorBeans.size)
            errorCountText!!.text = errorBeans.size.toString() + ""
            errorAdapter!!.notifyDataSetChanged()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun showErrorDetail(checkBean: WorkCheckBean) {
        var errorIndex = 0
        // Maps selectedIndex back to its errorBeans position; if none matches, position 0 stays
        // selected.
        for (i in errorBeans.indices) {
            val bean = errorBeans[i]
            if (bean!!.index == selectedIndex) {
                errorIndex = i
                break
            }
        }
        errorAdapter!!.selectedPosition = errorIndex
        errorAdapter!!.notifyDataSetChanged()
        summaryLayout!!.visibility = View.GONE
        detailLayout!!.visibility = View.VISIBLE
        answerText!!.text = checkBean.answer
        itemText!!.text = checkBean.itemString
        val errorBean = errorBeans[errorIndex]
        // highlight the selected error in the check view
        val view = checkView!!
        val name = errorBean!!.name
        // The 50 ms vibration comes from checkView's own vibrator before the label and selection
        // are updated.
        val vibrator: Vibrator = view.vibrator
        vibrator.vibrate(50L)
        view.labelText = name
        view.selectedIndex = selectedIndex
        view.requestLayout()
        // Each crop is built once and cached on its bean, e.g. an item at x 100, y 40, size 200×60
        // crops exactly that rectangle of sourceBitmap.
        if (errorBean.errorImg == null) {
            val errorCoord = checkBeans!![errorBean.index].itemCoord
            errorBean.errorImg = Bitmap.createBitmap(sourceBitmap!!, errorCoord.x.toInt(), errorCoord.y.toInt(), errorCoord.width.toInt(), errorCoord.height.toInt(), null, false)
        }
        RequestOptions()
        // The corner radius is 2 dp converted to pixels by BitmapUtils.dp.
        val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(BitmapUtils.dp(this,2f)))
        Glide.with(this@WorkCheckActivityOld).load(errorBean.errorImg).apply(requestOptions).into(errorImage!!)
    }

    override fun onClick(v: View) {
        if (v.id == com.yalantis.ucrop.R.id.btn_back) {
            finish()
        } else if (v.id == PdfR.id.j_) {
            // clear the highlight before capturing
            val view = checkView!!
            val vibrator: Vibrator = view.vibrator
            vibrator.vibrate(50L)
            view.labelText = ""
            view.selectedIndex = -1
            view.requestLayout()
            sourceBitmap!!.width
            sourceBitmap!!.height
            val image = BitmapUtils.captureView(checkView!!)
            val shareTitle = "work_check_tmp"
            // The capture goes to one fixed temp file, so each share overwrites the previous
            // image.
            val tempPath = ImageFileUtils.getTempImagePath(shareTitle)
            ImageFileUtils.saveBitmap100(tempPath, image)
            val imagePaths = ArrayList<String>()
            imagePaths.add(tempPath)

            showShareDialog(imagePaths, false, "")


        } else if (v.id == PdfR.id.j2) {
            sourceBitmap!!.width
            sourceBitmap!!.height
            // Unlike sharing, this path does not clear the selection, so a highlighted item stays
            // marked in the saved image.
            val image = BitmapUtils.captureView(checkView!!)
            val shareTitle = "work_check_tmp"
            val tempPath = ImageFileUtils.getTempImagePath(shareTitle)
            ImageFileUtils.saveBitmap100(tempPath, image)
            // Reuses the same temp file as sharing before copying it to the gallery.
            ImageFileUtils.saveToGallery(mActivity, tempPath)
            Toast.makeText(mActivity, R.string.alert_succ, Toast.LENGTH_SHORT).show()
        } else if (v.id == PdfR.id.i4) {
            // Opens the tool with PubBaseMainActivity.activity as host. A login request shows the
            // dialog through this activity, and finish runs right after handleToolClick returns,
            // whatever it did.
            ToolNavigator.handleToolClick(
                ToolBean(getString(R.string.camera_type_66), 420, "tool55", "#FF625E", 100), PubBaseMainActivity.activity,object: ToolNavigator.ToolActionCallback {
                    override fun onLoginRequired() {
                        try {

                            this@WorkCheckActivityOld?.showLoginDialog(
                                PubBaseMainActivity.activity
                            )
                        } catch (e: java.lang.Exception) {
                            // A failure to show the login dialog is only printed.
                            e.printStackTrace()
                        }
                    }

                })
           finish()
        }
    }
}
