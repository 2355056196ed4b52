/*
 * Shows a photographed page and draws a marker over each checked item from a list of WorkCheckBean
 * records, then finds which wrongly answered item a tap landed on. setSrcImg(Bitmap) stores the
 * image size, and setImgInfo supplies the items. On each draw, onDraw works out leftWidth, the
 * blank margin left of the image once it is scaled to the view height and centred, and draws the
 * markers in image coordinates shifted by that margin. On finger-up, checkTouch maps the same
 * boxes through the caller's Matrix, which holds only scale and translation, so a hit still works
 * after zooming or panning. A hit is reported to the hosting activity and the device vibrates.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WorkCheckBean
import com.me.maccount.R
import app.log.LogFacade.debug as logDebug
import app.util.BitmapUtils
import workcheck.WorkCheckController
import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat

class WorkCheckView : AppCompatImageView {

    /**
     * Set by getParentWH on each draw; in this class the parent size is only logged.
     */
    var mParentWidth: Int = 0
    var mParentHeight: Int = 0
    var mRightBitmap: Bitmap? = null
    var mErrorBitmap: Bitmap? = null
    lateinit var mPaint: Paint
    //screen实际宽度
    var mScreenWidth: Int = 0
    //图片高度
    var mHeight: Float = 0.toFloat()
    //图片实际宽度
    var mWidth: Float = 0.toFloat()
    //图片左侧宽度
    var leftWidth: Int = 0
    /**
     * Null until setImgInfo is called; while it is null, onDraw and checkTouch draw no markers and
     * report no hits.
     */
    private var imgInfoList: List<WorkCheckBean>? = null
    lateinit var vibrator: Vibrator
    var mOnItemClickListener: OnItemClickListener2? = null
    private val errorPaddingX = 20
    private val errorPaddingY = 10
    var labelText: String = ""
    /**
     * -1 means no item is selected; when it matches an index, onDraw draws labelText in a circle
     * above that wrong item.
     */
    var selectedIndex = -1

    /**
     * 值 X = X轴上平移的距离，Y轴上平移的距离，X轴上的缩放比例，Y轴上的缩放比例
     * MSCALE_X = f[0]; MSCALE_Y = f[4]; MTRANS_X = f[2]; MTRANS_Y = f[5]
     */
    var matrixValues = FloatArray(9)

    /**
     * 获取高比例
     */
    private val hb: Float
        get() = if (imgInfoList != null) {
            mHeight / mHeight
        } else {
            0f
        }

    /**
     * 获取宽比例
     */
    private val wb: Float
        get() {
            // Image width over screen width, rounded half-up to two decimals, for example 1080 /
            // 720 = 1.5, formatted as "1.50" and parsed back to 1.5; it stays 0 while no item list
            // is set.
            var wb = 0f
            if (imgInfoList != null) {
                var total = mWidth.toDouble() / mScreenWidth
                total = BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                val df = DecimalFormat("0.00")
                val p = df.format(total)
                wb = java.lang.Float.parseFloat(p)
            }
            return wb
        }

    @RequiresApi(Build.VERSION_CODES.M)
    constructor(context: Context?) : super(context!!) {
        // The non-null assertion on the context in the constructors throws if a null context is
        // passed.
        initResources(context)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initResources(context)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {
        initResources(context)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun initResources(context: Context?) {
        // The cast fails if no vibrator service is returned, so checkTouch can rely on the
        // lateinit field being set.
        vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        foregroundGravity = Gravity.TOP
        val dm1 = resources
        mScreenWidth = dm1.displayMetrics.widthPixels

        mPaint = Paint()
        //填充的颜色
        mPaint.color = resources.getColor(R.color.colorPrimary)
        mPaint.strokeWidth = 2f

        // Both icons are decoded once here and reused on every draw; onDraw scales them to each
        // item's size.
        mRightBitmap = BitmapFactory.decodeResource(resources, R.mipmap.iv_right)
        mErrorBitmap = BitmapFactory.decodeResource(resources, R.mipmap.iv_work_check_error)


    }

    /**
     * 根据抬起时的触摸位置查找被点中的标错的题，并通知所在页面
     */
    public fun checkTouch(event: MotionEvent?, matrixValuesNew: FloatArray , matrix: Matrix) {
        // Kotlin arrays are assigned by reference, so matrix.getValues below writes into the
        // caller's array.
        matrixValues = matrixValuesNew
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    event.x
                    event.y
                }

                // Only the finger-up event is hit-tested; a down event has no effect.
                MotionEvent.ACTION_UP -> {
                    Log.d("--------", "------------------------------------")
                    //如果有点touch事件，查看是否在此点对应X/Y的有标注错误的题

                    val coorX = event.x
                    val coorY = event.y

                    if (imgInfoList != null && !imgInfoList!!.isEmpty()) {

                        for ((position, cBean) in imgInfoList!!.withIndex()) {

                            // Only items marked "NO" (wrong answers) can be tapped.
                            if (cBean.item == "NO") {

                                val coorX = event.x
                                val coorY = event.y

                                val wb = wb
                                val hb = hb

                                // wb is 0 when the image width is 0, and then the hit test is
                                // skipped.
                                if (wb > 0 && hb > 0) {

                                    val coord = cBean.itemCoord
                                    if (coord != null) {

                                        // The item box in unscaled image coordinates, shifted
                                        // right by the margin computed in the last onDraw.
                                        val cX = coord.x.toFloat() + coord.width+leftWidth
                                        val cY = coord.y.toFloat() + coord.height

                                        val cX1 = coord.x.toFloat() + leftWidth
                                        val cY1 = coord.y.toFloat()

                                        matrix.getValues(matrixValues)
                                        val mScaleX = matrixValues[Matrix.MSCALE_X]
                                        val mTransX = matrixValues[Matrix.MTRANS_X]
                                        val mScaleY = matrixValues[Matrix.MSCALE_Y]
                                        val mTransY = matrixValues[Matrix.MTRANS_Y]

                                        // Maps the box to screen space; for example x=100,
                                        // width=50, leftWidth=20, scale 2, translation 10 gives
                                        // left = 120*2+10 = 250 and right = 170*2+10 = 350.
                                        val left = cX1*mScaleX  + mTransX
                                        val right = cX* mScaleX+mTransX
                                        val top = cY1 *mScaleY+mTransY
                                        val bottom = cY *mScaleY + mTransY

                                        if (coorX >= left && coorX <= right && coorY >= top && coorY <= bottom) {
                                            //选中的item是第几个
                                            if (mOnItemClickListener != null) {

                                                //记下选中了是第几个，方遍传递，side传下去，显示页面中才能显示出对应的处于选中状态的item以便修改
                                                cBean.aPos = position

                                                //记录下 当前选中的index
                                                val outer = (mOnItemClickListener as WorkCheckController.WorkCheckListener).outer
                                                val activity = outer.activity
                                                activity.selectedIndex = position
                                                //显示对勾或错勾上面默认显示详情
                                                activity.showErrorDetail(cBean)

                                                vibrator.vibrate(50)
                                            }
                                            // Stops at the first box that contains the touch, even
                                            // when no listener is set, so items that overlap never
                                            // report twice.
                                            break
                                        }
                                    }

                                }
                            }

                        }
                    }
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {

        val mPadding = 0
        // mPadding is 0, so h is the view height.
        val h = height + 2 * mPadding
        val sW = width

        logDebug("img width: $sW")
        logDebug("img height: $h")

        getParentWH()

        //图片按高度缩放后居中显示，leftWidth为图片左侧留白的宽度
        val iTotalWidth = sW
        // Width of the image once it is scaled to the view height; for example a 1080x1200 view
        // and an 800x1600 image give 800*1200/1600 = 600, so leftWidth = (1080-600)/2 = 240.
        // mWidth and mHeight are set only by setSrcImg(Bitmap).
        val iMarkementWidth = mWidth * h / mHeight
        leftWidth = ((iTotalWidth - iMarkementWidth) / 2).toInt()
        logDebug("img leftWidth: $leftWidth")

        // The image is drawn first, so the markers below are painted on top of it.
        super.onDraw(canvas)
        if (imgInfoList != null) {
            if (!imgInfoList!!.isEmpty()) {
                for ((index, ci) in imgInfoList!!.withIndex()) {
                    var cX: Float
                    var cY: Float
                    //组织数据
                    val coord = ci.itemCoord
                    if (coord != null) {

                        val wb = wb
                        val hb = hb
                        val item = ci.item
                        if (item != "NO") {

                            // A correct item gets a half-transparent 30x30 tick at its top-right
                            // corner.
                            mPaint.style = Paint.Style.FILL
                            mPaint.alpha = 100

                            var resizeBitmap = BitmapUtils.resizeBitmap(mRightBitmap!!, 30f, 30f)
                            cX = (coord.x + coord.width + leftWidth).toFloat()
                            cY = (coord.y).toFloat()
                            canvas.drawBitmap(resizeBitmap, cX, cY, mPaint)
                        } else {

                            mPaint.style = Paint.Style.FILL
                            mPaint.alpha = 255

                            //画叉
                            mPaint.color = Color.RED

                            // The cross is stretched to the box plus the padding and shifted 20 px
                            // left and 5 px up (errorPaddingY / 2), so it frames the answer.
                            var resizeBitmap = BitmapUtils.resizeBitmap(mErrorBitmap, coord.width+errorPaddingX.toFloat(), coord.height+errorPaddingY.toFloat())
                            cX = coord.x +leftWidth -errorPaddingX.toFloat()
                            cY = coord.y - errorPaddingY/2.toFloat()
                            canvas.drawBitmap(resizeBitmap, cX, cY, mPaint)

                            //显示label
                            mPaint.color = resources.getColor(R.color.colorPrimary)
                            // The label is drawn only for the selected wrong item, as a radius-20
                            // circle whose centre is 20 px above the middle of the box, with the
                            // text inside it.
                            if (selectedIndex != -1 && selectedIndex == index) {
                                cX = coord.x + coord.width/2f + leftWidth.toFloat()
                                cY = coord.y - 20.toFloat()
                                val radius = 20f
                                //画圈
                                canvas.drawCircle(cX, cY, radius, mPaint)

                                // The paint is left black after the label, and the next wrong item
                                // sets red and then the primary colour again.
                                mPaint.color = resources.getColor(R.color.black)
                                mPaint.textSize = 20f
                                canvas.drawText(labelText, cX-5, coord.y - 10.toFloat(), mPaint)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setImgInfo(data: List<WorkCheckBean>) {
        imgInfoList = data
        // Asks for a new layout pass so the view is laid out and drawn again with the new markers.
        requestLayout()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener2) {
        this.mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener2 {
    }

    fun setSrcImg(path: String) {
        // Sets only the image, not mWidth or mHeight, so the markers and the margin keep the size
        // from the last Bitmap passed in.
        this.setImageURI(Uri.fromFile(File(path)))
    }

    fun setSrcImg(resId: Bitmap) {
        this.setImageBitmap(resId)
        // These sizes drive leftWidth in onDraw and wb in checkTouch.
        mWidth = resId.width.toFloat()
        mHeight = resId.height.toFloat()
        logDebug("width: $mWidth")
        logDebug("screenWidth: $mScreenWidth")
        logDebug("mHeight: $mHeight")
        logDebug("leftWidth: $leftWidth")
    }

    fun setSrcImg(resId: Int) {
        // A resource id of 0 is ignored, and the current image stays.
        if (resId != 0)
            this.setImageResource(resId)
    }

    //获取父亲控件宽高
    private fun getParentWH() {
        // The cast throws if the view has no parent or the parent is not a ViewGroup, and onDraw
        // calls this on every draw.
        val parent = parent as ViewGroup
        mParentWidth = parent.width
        mParentHeight = parent.height
        logDebug("mParentWidth: $mParentWidth")
        logDebug("mParentHeight: $mParentHeight")

        logDebug("img width: $width")
    }
}
