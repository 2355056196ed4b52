/*
 * Collects the app's static helpers in one companion: logcat and size-capped file logging, MD5 and
 * AES-CBC text encoding, JPEG Exif orientation reading, content-URI checks, JSON file lists and
 * paths, XML escaping, network and address queries, date formats and collection-to-array copying.
 * Most helpers stand alone. The shared state is in the companion fields. logDir, logFileName and
 * logHeader must be set through setLogConfig before writeLogFile writes anything, debugEnabled
 * gates logDebug and logError, and appContext is read by isNetworkConnected. The image path runs
 * from loadRotatedResource through isJpeg and readExifOrientation to readUnsignedInt, with logTiny
 * reporting parse problems. An instance of the class serves as a callback and factory object:
 * update failures are ignored, construct yields an empty LinkedTreeMap and createViewHolder yields
 * a BannerGuideViewHolder.
 */
package app.utils

import app.async.StringUtils
import com.xuexiang.xupdate.listener.OnUpdateFailureListener
import com.zhouwei.mzbanner.holder.MZViewHolder
import com.zhouwei.mzbanner.holder.MZHolderCreator
import app.listener.ImageReaderListener
import app.log.LogFacade
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.obmeren.publicklib.model.PubDevice
import com.xuexiang.xupdate.entity.UpdateError
import com.zxy.tiny.Tiny
import app.util.ImageUtils
import talvaria.imagetotext.pdfscanner.camera.scanner.views.BannerGuideViewHolder

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Base64
import android.util.Log
import android.util.TypedValue

import androidx.appcompat.app.AppCompatActivity

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Instances are handed to the update, Gson and banner libraries as listener or factory objects;
 * every helper sits in the companion and needs no instance.
 */
class AppLog : OnUpdateFailureListener, ImageReaderListener, ObjectConstructor<Any>, MZHolderCreator<MZViewHolder<*>> {
    companion object {
        // The app's own lines go through LogFacade.

        @JvmStatic
        fun log(message: String?) = LogFacade.debugObject(message)

        /**
         * A null message is logged as an empty string instead of being passed on.
         */
        @JvmStatic
        fun info(message: String?) = LogFacade.i(message ?: "")

        /**
         * Accepts any object, unlike log which takes a String; both forward to the same LogFacade
         * call.
         */
        @JvmStatic
        fun debugObject(message: Any?) = LogFacade.debugObject(message)

        /** Settings keys of the one-click login are stored under their MD5. */
        @JvmStatic
        fun transformKey(key: String?): String = md5(key)

        /**
         * The login SDK keeps a class name and its key hidden as Base64 text; hidden text is not
         * decoded here, so the helpers that need it (createKeySpec, getSecretBytes) fail and
         * their callers fall back to null. Nothing in the app calls them.
         */
        private fun decodeBytes(hidden: String): ByteArray =
            throw UnsupportedOperationException("hidden text is not decoded")

        /**
         * These three are set together by setLogConfig; while the file name or header is null or
         * empty, writeLogFile writes nothing.
         */
        var logFileName: String? = ""
        var logHeader: String? = ""
        /**
         * The writeLogFile guard does not check the directory, only the file name and header.
         */
        var logDir: String? = ""

        /**
         * Writes to logcat only while debugEnabled is true; every tag gets the same fixed prefix,
         * so all of these lines share one filter.
         */
        @JvmStatic
        fun logDebug(tag: String?, xxtcontent: String?) {
            var xxtcontent = xxtcontent
            if (debugEnabled) {
                // Concatenating with an empty string turns a null content into the text null, so
                // Log.d always gets a non-null message.
                xxtcontent = "" + xxtcontent
                Log.d(StringUtils.concat("CMCC-SDK:", tag), xxtcontent)
            }
        }

        /**
         * Same rules as logDebug, at error level.
         */
        @JvmStatic
        fun logError(tag: String?, xxtcontent: String?) {
            var xxtcontent = xxtcontent
            if (debugEnabled) {
                xxtcontent = "" + xxtcontent
                Log.e(StringUtils.concat("CMCC-SDK:", tag), xxtcontent)
            }
        }

        /**
         * Wraps a single line in a list so that it follows the same header and size rules as other
         * file entries; it locks the companion, like writeLogFile.
         */
        @Synchronized
        fun logMessage(logcontent: String?) {
            val content = ArrayList<String?>()
            content.add(logcontent)
            writeLogFile(content)
        }

        /**
         * A null throwable still writes an entry, with an empty trace after the header.
         */
        @Synchronized
        fun logException(ex: Throwable?) {
            var trace = ""
            val content = ArrayList<String?>()
            if (ex != null) {
                // printStackTrace into a StringWriter captures the whole trace, causes included,
                // as one multi-line string.
                val out = StringWriter()
                val pout = PrintWriter(out)
                ex.printStackTrace(pout)
                trace = out.toString()
            }
            content.add(trace)
            writeLogFile(content)
        }

        /**
         * 首先检查日志文件是否存在，如果不存在则创建
         * 然后再读取日志文件已写入的长度，如果大于50k，就重新创建日志文件再写入，否则就追加到原来文件之后
         */
        @Synchronized
        fun writeLogFile(content: ArrayList<String?>) {
            if (isEmptyText(logFileName) ||
                isEmptyText(logHeader)) return
            // Each entry is one line made of the header and then each item after a comma and
            // space, so header H with items a and b gives "H, a, b".
            val buf = StringBuffer()
            buf.append(logHeader)
            for (s in content) {
                buf.append(", $s")
            }
            buf.append("\n")
            try {
                var logDirFile = File(logDir)
                //如果文件夹不存在，则创建文件夹
                if (!logDirFile.exists()) {
                    logDirFile.mkdirs()
                }
                //首先检查文件是否存在，如果不存在，则产生文件再写入
                logDirFile = File(logDir, logFileName)
                if (!logDirFile.exists()) {
                    logDirFile.createNewFile()
                }
                val totalLen = logDirFile.length()
                var fw: FileWriter? = null
                // The limit adds the file's current length to the entry's character count. A
                // 51,000-byte file plus a 300-char entry exceeds 51,200, so the file is rewritten
                // with only the new entry. Characters are counted rather than encoded bytes, so
                // non-ASCII text can leave the file a little past the limit.
                fw = if (totalLen + buf.length <= 50 * 1024) {
                    FileWriter(logDirFile, true) //append the content
                } else {
                    FileWriter(logDirFile)
                }
                // Write failures fall into the catch below and the entry is dropped.
                fw!!.write(buf.toString())
                fw.flush()
                fw.close()
            } catch (e: Exception) {
            }
        }

        /**
         * Locks the same companion monitor as writeLogFile, so the three assignments are not
         * interleaved with a write in progress.
         */
        @Synchronized
        fun setLogConfig(dir: String?, fileName: String?, header: String?) {
            logDir = dir
            logFileName = fileName
            logHeader = header
        }

        /**
         * 获取时间戳
         */
        val timestamp: String
            get() {
                // A new formatter on each call avoids sharing a SimpleDateFormat across threads.
                // It uses the default zone and locale and gives 17 digits: a four-digit year, two
                // digits each for month, day, 24-hour hour, minute and second, then three for
                // milliseconds.
                val date = Date(System.currentTimeMillis())
                val sdf = SimpleDateFormat("yyyyMMddHHmmssSSS")
                return sdf.format(date)
            }

        /**
         * Keeps every fourth character of the fixed text, starting at index 0, so the result has
         * length rounded up from one quarter of the text's length.
         */
        fun buildKey(): String {
            val keys = "idnjfhncnsfuobcnt847y929o449u474w7j3h22aoddc98euk#%&&)*&^%#"
            var key = ""
            var i = 0
            while (i < keys.length) {
                key = StringUtils.newBuilder(key).append(keys.get(i)).toString()
                i = i + 4
            }
            return key
        }

        /**
         * Resolves a class by name through reflection, builds it with its no-argument constructor
         * and calls its nextBytes(ByteArray) to fill a 16-byte salt; the spec asks for 10 PBKDF2
         * iterations and a 128-bit key.
         */
        fun createKeySpec(password: String): PBEKeySpec {
            val classname = String(decodeBytes("amF2YS5zZWN1cml0eS5TZWN1cmVSYW5kb20="))
            val cls = Class.forName(classname)
            val mSeedGenerator = cls.newInstance()
            val salt = ByteArray(16)
            val methodnextBytes = cls.getMethod("nextBytes", salt.javaClass)
            methodnextBytes.isAccessible = true
            methodnextBytes.invoke(mSeedGenerator, salt)
            return PBEKeySpec(password.toCharArray(), salt, 10, 128)
        }

        /**
         * Takes the characters at even indices 0, 2, 4 and so on of the fixed text and passes them
         * to decodeBytes; any exception is printed and null is returned.
         */
        fun getSecretBytes(): ByteArray? {
            val secretBytes = "AsAwQwU0S1WrHeDDYAZHFJLeOqAjAxNoZeRzLfP6W9J6=8=0"
            var realKey = ""
            try {
                for (i in 0 until secretBytes.length step 2) {
                    realKey += secretBytes[i]
                }
                return decodeBytes(realKey)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * The output is the 16-byte salt followed by the AES-CBC ciphertext, all as uppercase hex,
         * which is the layout decryptHexAes reads. The IV comes from getSecretBytes and is not
         * stored with the data. Any exception gives null.
         */
        fun encryptAesHex(password: String, data: String): String? {
            try {
                val keySpec = createKeySpec(password)
                val clear = data.toByteArray()
                //真实密钥
                val secretBytes = getSecretBytes()!!
                val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                val keyBytes = factory.generateSecret(keySpec).encoded
                val  skeyspec =  SecretKeySpec(keyBytes, "AES")
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.ENCRYPT_MODE, skeyspec, IvParameterSpec(secretBytes))

                // 盐放在密文之前
                val encryptedData =
                    ByteBuffer.allocate(keySpec.salt.size + cipher.getOutputSize(clear.size))
                // The buffer holds the salt plus getOutputSize, which counts PKCS5 padding, for
                // example 16 + 32 bytes for a 20-byte input. Writing the salt first makes doFinal
                // append the ciphertext after it.
                encryptedData.put(keySpec.salt)
                cipher.doFinal(ByteBuffer.wrap(clear), encryptedData)

                val hash = encryptedData.array()
                var result = ""
                if (hash == null) {
                    result = ""
                } else {
                    val buf = StringBuffer(hash.size * 2)
                    for (i in hash.indices) {
                        val b = hash[i].toInt()
                        // shr 4 and 0xf masks off the sign extension, so the byte -1 prints as F
                        // and then F.
                        buf.append("0123456789ABCDEF"[b shr 4 and 0xf])
                        buf.append("0123456789ABCDEF"[b and 0xf])
                    }
                    result = buf.toString()
                }
                return result
            } catch (e: java.lang.Exception) {
            }
            return null
        }

        /**
         * Reverses encryptAesBase64: it decodes the Base64, decrypts with the given key and IV,
         * and reads the plaintext as UTF-8. The key must be 16, 24 or 32 bytes and the IV 16
         * bytes. A wrong key or IV normally surfaces as a padding exception, and null is returned.
         */
        fun decryptAesBase64(key: ByteArray, data: String, iv: ByteArray): String? {
            try {
                val encrypted: ByteArray =
                    Base64.decode(data.toByteArray(), Base64.DEFAULT)
                val skeyspec: SecretKey = SecretKeySpec(key, "AES")
                val cipher: Cipher =
                    Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, skeyspec, IvParameterSpec(iv))
                val decrypted = cipher.doFinal(encrypted)
                return String(decrypted, Charset.forName("utf-8"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Parses hex pairs into bytes, takes the first 16 as the salt, rebuilds the PBKDF2 key
         * from the password with that salt, and decrypts the rest with the getSecretBytes IV.
         */
        fun decryptHexAes(password: String, data: String): String? {
            try {
                var i: Int
                // createKeySpec supplies only the password characters here; its own salt is
                // replaced by the one read from the data.
                val keySpec = createKeySpec(password)
                // 十六进制字符串转为字节：盐和密文
                val data1 = ByteArray(data.length / 2)
                i = 0
                while (i < data1.size) {
                    // An odd-length string loses its last character, and a non-hex pair throws
                    // NumberFormatException, which ends in null. For example, 7F becomes 127 and
                    // FF becomes 255, stored as the byte -1.
                    data1[i] = data.substring(i * 2, i * 2 + 2).toInt(16).toByte()
                    i++
                }
                val secretBytes = getSecretBytes()
                var content: ByteArray? = null
                var result: String? = null
                //dataBuf长度至少大于16，否则解密失败
                if (data1.size > 16) {
                    //解密时，前16字节为盐
                    val spec = PBEKeySpec(
                        keySpec.password, Arrays.copyOf(data1, 16), 10, 128
                    )
                    val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    val keyBytes = factory.generateSecret(spec).encoded
                    val secretKey = SecretKeySpec(keyBytes, "AES")
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(secretBytes))
                    // Decrypts from offset 16 to the end, so the salt bytes are skipped.
                    content = cipher.doFinal(data1, 16, data1.size - 16)
                }
                // Input of 16 bytes or fewer never reaches the cipher and is turned into null
                // through the catch.
                if (content == null) {
                    throw java.lang.Exception()
                }
                result = String(content!!)
                var isRight = true
                for (b in result.toByteArray()) {
                    // Bytes are signed, so this rejects only 0..31 (including tab and newline) and
                    // 127. Bytes of non-ASCII UTF-8 text are negative and pass the check.
                    if (b.toInt() in 0..0x1f || b.toInt() >= 0x7f) {
                        isRight = false
                        break
                    }
                }
                if (isRight) {
                    return result
                }
            } catch (e: java.lang.Exception) {
                // 解密失败
            }
            return null
        }

        //AES-CBC加密算法，传入三个参数：秘钥，加密内容，16位的向量，返回Base64形式的加密后内容
        @JvmStatic
        fun encryptAesBase64(key: ByteArray, content: String, iv: ByteArray): String? {
            try {
                val skeyspec: SecretKey = SecretKeySpec(key, "AES")
                val cipher: Cipher =
                    Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.ENCRYPT_MODE, skeyspec, IvParameterSpec(iv))
                val encrypted = cipher.doFinal(content.toByteArray(Charset.forName("utf-8")))
                // Base64.DEFAULT wraps long output into lines and ends with a newline;
                // decryptAesBase64 decodes that form with the same flag.
                return Base64.encodeToString(encrypted, Base64.DEFAULT)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Returns MD5 of the input string.
         */
        @JvmStatic
        fun md5(input: String?): String {
            // Null or empty input, and any digest failure, give an empty string rather than a
            // hash.
            if (TextUtils.isEmpty(input)) {
                return ""
            }
            var bytes: ByteArray? = null
            try {
                bytes = input!!.toByteArray(charset("utf-8"))
                if (bytes == null) {
                    return ""
                }
            } catch (e: UnsupportedEncodingException) {
                return ""
            }
            val md: MessageDigest
            try {
                md = MessageDigest.getInstance("MD5")
                md.update(bytes)
            } catch (ignored: java.lang.Exception) {
                return ""
            }
            // Each byte becomes two lowercase hex digits, so a successful hash has 32 characters;
            // %02x prints a Byte unsigned, so -1 gives ff.
            return md.digest().joinToString("") { "%02x".format(it) }
        }

        /**
         * Returns the duration metadata in milliseconds, or 0 when the source cannot be opened,
         * has no duration or the value is not a number. A failure while releasing the retriever is
         * rethrown wrapped in RuntimeException.
         */
        fun getVideoDuration(videoFile: String?): Long {
            var duration: Long = 0

            var mediaMetaData: MediaMetadataRetriever? = null
            try {
                mediaMetaData = MediaMetadataRetriever()
                mediaMetaData.setDataSource(videoFile)
                duration =
                    mediaMetaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                        .toLong()
            } catch (ex: Exception) {
            } finally {
                if (mediaMetaData != null) {
                    try {
                        mediaMetaData.release()
                    } catch (e: Throwable) {
                        throw RuntimeException(e)
                    }
                }
            }
            return duration
        }

        /**
         * Drops the milliseconds but shows at least one second: 450 ms gives 1 second, formatted
         * as 00:01, and 125000 ms gives 125 seconds, shown as 02:05.
         */
        fun formatDuration(duration: Long): String {
            var seconds = duration / 1000
            if (seconds == 0L) seconds++
            return DateUtils.formatElapsedTime(seconds)
        }

        /**
         * Builds an Int from length bytes at offset. Big-endian reads left to right; little-endian
         * starts at the last byte and steps back. So bytes 01 02 read as 0x0102 big-endian and
         * 0x0201 little-endian. At length 4, a first byte of 0x80 or more gives a negative Int.
         */
        fun readUnsignedInt(
            bytes: ByteArray,
            offset: Int,
            length: Int,
            littleEndian: Boolean
        ): Int {
            var offset = offset
            var length = length
            var step = 1
            if (littleEndian) {
                offset += length - 1
                step = -1
            }
            var value = 0
            while (length-- > 0) {
                value = value shl 8 or (bytes[offset].toInt() and 0xff)
                offset += step
            }
            return value
        }

        private val EXIF_SEGMENT_MARKER = 0xE1
        /**
         * Distance from a segment's length field to its TIFF header: two length bytes plus six
         * identifier bytes.
         */
        private val EXIF_ID_CODE_LOCATION = 8

        // TIFF header "MM\0*" (big-endian)
        private val EXIF_ORIENTATION_START_CODE = 0x4D4D002A
        private val EXIF_ORIENTATION_TAG = 0x0112
        /**
         * EXIF_UNKNOWN and EXIF_NORMAL are both 0, so a caller gets the same result for a missing
         * tag and an upright image.
         */
        private val EXIF_UNKNOWN = 0
        private val EXIF_NORMAL = 0
        private val EXIF_ROTATE_90 = 90
        private val EXIF_ROTATE_180 = 180
        private val EXIF_ROTATE_270 = 270

        /**
         * Returns the rotation in degrees stored in the Exif orientation tag of a JPEG, or 0.
         */
        fun readExifOrientation(bytes: ByteArray?): Int {
            if (bytes == null) {
                return EXIF_UNKNOWN
            }

            // 1. Find the segment that contains Exif data.
            var offset: Int = 0
            var length: Int = 0
            run {
                var i = 0
                // Each pass expects a 0xFF prefix and reads it with a post-increment, so bytes[i]
                // is then the marker; the scan stops at the first position where no prefix is
                // found.
                while (i + 3 < bytes.size && bytes[i++].toInt() and 0xFF == 0xFF) {
                    val marker = bytes[i].toInt() and 0xFF
                    // A second 0xFF is fill; continue leaves i on it, so the next pass treats it
                    // as the prefix.
                    if (marker == 0xFF) {
                        continue
                    }
                    // i now points at the segment's two-byte big-endian length, which counts
                    // itself but not the marker.
                    i++
                    // Check if the marker is a padding.
                    if (marker == 0xD8 || marker == 0x01) {
                        continue
                    }
                    // Check if the marker is EOI or SOS.
                    if (marker == 0xD9 || marker == 0xDA) {
                        break
                    }
                    // Get the length and check if it is reasonable
                    length = readUnsignedInt(bytes, i, 2, false)
                    // A length below 2, or one that runs past the array, means corrupt data; for
                    // example, length 0x0010 at i = 20 in a 30-byte array would end at 36.
                    if (length < 2 || i + length > bytes.size) {
                        logTiny("Invalid length")
                        return EXIF_UNKNOWN
                    }
                    // An APP1 segment counts as Exif only if it is long enough and its first six
                    // data bytes are the fixed identifier followed by two zero bytes.
                    if (marker == EXIF_SEGMENT_MARKER && length >= 8
                        && readUnsignedInt(bytes,
                            i + 2,
                            4,
                            false) == 0x45786966
                        && readUnsignedInt(bytes,
                            i + 6,
                            2,
                            false) == 0
                    ) {
                        // offset now points at the TIFF header, and length holds the bytes left
                        // from there; a segment length of 100 leaves 92.
                        offset = i + EXIF_ID_CODE_LOCATION
                        length -= EXIF_ID_CODE_LOCATION
                        break
                    }
                    // The segment length includes the two length bytes, so this lands i on the
                    // next segment's 0xFF prefix.
                    i += length
                    // Reset so that leaving the loop without finding an Exif segment leaves length
                    // at 0, which is reported as not found below.
                    length = 0
                }
            }
            if (length <= 8) {
                logTiny("Orientation not found")
                return EXIF_UNKNOWN
            }

            // 2. Check TIFF header.
            var tag = readUnsignedInt(bytes, offset, 4, false)
            // Only the two TIFF byte-order headers are accepted; which one matched sets
            // littleEndian for every later read.
            if (tag != 0x49492A00 && tag != EXIF_ORIENTATION_START_CODE) {
                logTiny("Invalid byte order")
                return EXIF_UNKNOWN
            }
            val littleEndian = tag == 0x49492A00
            // The IFD offset counts from the TIFF header; adding 2 skips the IFD's entry count, so
            // offset lands on its first entry. The common offset 8 gives count 10.
            var count = readUnsignedInt(bytes, offset + 4, 4, littleEndian) + 2
            // A count below 10 would point back inside the 8-byte header, and one above length
            // would leave the segment.
            if (count < 10 || count > length) {
                logTiny("Invalid offset")
                return EXIF_UNKNOWN
            }
            offset += count
            length -= count

            // 3. Get tag count and check if it is reasonable.
            count = readUnsignedInt(bytes, offset - 2, 2, littleEndian)
            // The entry count is read from the two bytes just before the first entry. Each entry
            // is 12 bytes (tag 2, type 2, count 4, value 4), and the scan stops once fewer than 12
            // bytes remain.
            while (count-- > 0 && length >= 12) {
                // 4. Check if the tag is orientation.
                tag = readUnsignedInt(bytes, offset, 2, littleEndian)
                if (tag == EXIF_ORIENTATION_TAG) {
                    // A SHORT orientation value sits in the first two bytes of the entry's value
                    // field, at offset 8.
                    val orientation = readUnsignedInt(bytes, offset + 8, 2, littleEndian)
                    // Only the values 1, 3, 6 and 8 map to an angle; any other value is logged as
                    // unsupported and gives 0.
                    when (orientation) {
                        1 -> return EXIF_NORMAL
                        3 -> return EXIF_ROTATE_180
                        6 -> return EXIF_ROTATE_90
                        8 -> return EXIF_ROTATE_270
                    }
                    logTiny("Unsupported orientation")
                    return EXIF_UNKNOWN
                }
                offset += 12
                length -= 12
            }
            logTiny("Orientation not found")
            return EXIF_UNKNOWN
        }

        /**
         * The JPEG start-of-image marker, followed by the prefix byte of the next marker.
         */
        val JPEG_SIGNATURE = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte())

        /**
         * Compares only the first three bytes; null input and arrays shorter than three bytes are
         * not JPEG.
         */
        fun isJpeg(data: ByteArray?): Boolean {
            if (data == null || data.size < JPEG_SIGNATURE.size) {
                return false
            }
            val signature = byteArrayOf(data[0],
                data[1],
                data[2])
            return Arrays.equals(JPEG_SIGNATURE, signature)
        }

        /**
         * Reads the raw resource fully into memory and, if it starts like a JPEG, rotates source
         * by the Exif angle; otherwise, or on any exception in the try, source is returned as
         * given.
         */
        fun loadRotatedResource(resourceId: Int, source: Bitmap?): Bitmap? {
            var source: Bitmap? = source
            // The resources come from the application held by Tiny; this line runs before the try
            // block, so a failure here is not caught.
            val res = Tiny.getInstance().application.resources
            var inputStream: InputStream? = null
            try {
                inputStream = res.openRawResource(resourceId, TypedValue())
                val baos = ByteArrayOutputStream()
                val buf = ByteArray(4096)
                var n: Int = 0
                while (inputStream!!.read(buf).also { n = it } != -1) {
                    baos.write(buf, 0, n)
                }
                baos.close()
                if (isJpeg(baos.toByteArray())) {
                    // An angle of 0 is still passed to rotateBitmap.
                    source = ImageUtils.rotateBitmap(source, readExifOrientation(baos.toByteArray()).toFloat(), false)
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                    }
                }
            }
            return source
        }

        /**
         * Access URI file descriptor
         *
         * @param resolver
         * @param uri
         * @return true -  uri open successfully; <br/>
         * false - file not found (removed)
         */
        fun isUriReadable(resolver: ContentResolver, uri: Uri): Boolean {
            // Only FileNotFoundException counts as unreadable; any other IOException while opening
            // or closing still returns true.
            try {
                resolver.openFileDescriptor(uri, "r")!!.close()
                return true
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return false
            } catch (localError: IOException) {
                localError.printStackTrace()
                return true
            }
        }

        /**
         * For content URIs the size is found by reading the whole stream and counting bytes. For
         * file URIs it is File.length, which is 0 for a missing file. Any other scheme gives -1.
         */
        fun getStreamSize(contentResolver: ContentResolver, uri: Uri): Long {
            var length = -1L
            if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
                var inputStream: InputStream? = null
                var error = false
                try {
                    inputStream = contentResolver.openInputStream(uri)
                    val buffer = ByteArray(8192)
                    var cur = 0
                    length = 0
                    while (inputStream!!.read(buffer).also { cur = it } != -1) {
                        length += cur.toLong()
                    }
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                    error = true
                } finally {
                    inputStream?.let {
                        try {
                            it.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
                // A read error returns -1 even if some bytes were already counted.
                if (error) {
                    return -1
                }
            } else if (ContentResolver.SCHEME_FILE == uri.scheme) {
                val file: File = File(uri.path!!)
                length = file.length()
            }
            return length
        }

        /**
         * Collects paths in order: every img entry, then the text entries only when type is 4,
         * then the single pdf string. For example, img [a, b], type 3 and pdf p give [a, b, p]. A
         * JSONException stops collecting and returns what was gathered so far.
         */
        fun getFileArray(json: JSONObject): JSONArray {
            val array = JSONArray()
            try {
                if (json.has("img")) {
                    val images = json.getJSONArray("img")
                    for (i in 0 until images.length()) {
                        array.put(images.getString(i))
                    }
                }
                // When text is present but the type key is missing, getInt throws, and collection
                // ends there without the pdf.
                if (json.has("text") && json.getInt("type") == 4) {
                    val texts = json.getJSONArray("text")
                    for (i in 0 until texts.length()) {
                        array.put(texts.getString(i))
                    }
                }
                if (json.has("pdf")) {
                    array.put(json.getString("pdf"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return array
        }

        /**
         * An empty child returns the base path itself; any other child is joined after a slash, so
         * child x gives the base path followed by /x.
         */
        fun getImageDir(child: String): String {
            val file: String = PubDevice.getPath("jsonData/image")
            return if (child != "") StringUtils.concatThree(file, "/", child) else file
        }

        /**
         * Follows the same rule as getImageDir, with the jsonData base path.
         */
        fun getJsonDir(child: String): String {
            val file: String = PubDevice.getPath("jsonData")
            return if (child != "") StringUtils.concatThree(file, "/", child) else file
        }

        /**
         * Escapes XML special characters in <code>value</code> and drops
         * characters that are not allowed in XML. Examples:<br>
         *
         *
         * '&lt;' -&gt; '&amp;lt;'<br>
         * '&gt;' -&gt; '&amp;gt;'<br>
         * '&amp;' -&gt; '&amp;amp;'<br>
         *
         *
         * @param value
         * @return escaped string
         */
        fun escapeXml(value: String): String {
            val chars = value.toCharArray()
            val len = chars.size
            val retval = StringBuffer()
            for (ii in 0 until len) {
                // The five markup characters become entities, including both kinds of quote.
                when (val other = chars[ii]) {
                    '&' -> {
                        retval.append("&amp;")
                    }
                    '<' -> {
                        retval.append("&lt;")
                    }
                    '>' -> {
                        retval.append("&gt;")
                    }
                    '\'' -> {
                        retval.append("&apos;")
                    }
                    '\"' -> {
                        retval.append("&quot;")
                    }
                    else -> if ((other == '\t'
                                || other == '\n'
                                || other == '\r'
                                || other in ' '..'\uD7FF'
                                || other in '\uE000'..'\uFFFD'
                                || other.isHighSurrogate() && ii + 1 < len && chars[ii + 1].isLowSurrogate()
                                || other.isLowSurrogate() && ii > 0 && chars[ii - 1].isHighSurrogate()
                                || other.code >= 0x10000
                                && other.code <= 0x10FFFF)
                    ) {
                        // Other characters are kept only if they fall in the XML character ranges:
                        // tab, newline, CR, space to D7FF, E000 to FFFD, or a surrogate that is
                        // part of a valid pair. Other control characters, FFFE, FFFF and lone
                        // surrogates are dropped.
                        retval.append(chars[ii])
                    }
                }
            }
            return retval.toString()
        }

        fun isEmptyText(sequence: CharSequence?): Boolean {
            return sequence == null || sequence.length == 0
        }

        /**
         * With no appContext, or no connectivity service, the answer is true, so callers carry on
         * as if online; otherwise it reports whether the active network is connected.
         */
        val isNetworkConnected: Boolean
            get() {
                if (appContext == null) {
                    return true
                }
                val cm = appContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    ?: return true
                val networkInfo = cm.activeNetworkInfo
                return networkInfo != null && networkInfo.isConnected
            }
        /**
         * Must be set before isNetworkConnected can check anything.
         */
        var appContext: Context? = null
        /**
         * Gates only logDebug and logError; the file log and the other logcat helpers ignore it.
         */
        var debugEnabled = false

        /**
         * Returns true when the weighted brightness of the color is above 200.
         */
        fun isLightColor(color: Int): Boolean {
            val R = (color and 0x00ff0000) shr 16
            val G = (color and 0x0000ff00) shr 8
            val B = color and 0x000000ff
            // The weights 38, 75 and 15 sum to 128, so shr 7 gives a weighted average in 0..255
            // and alpha is ignored. White gives 255 and counts as light, while pure green
            // 0xFF00FF00 gives 75*255/128 = 149 and does not.
            return (R * 38 + G * 75 + B * 15 shr 7) > 200
        }

        val localIpAddresses: Array<String>
            /**
             * 获取本机IP（不含wlan网卡），[0]为IPv4，[1]为IPv6
             */
            get() {
                val ips = arrayOf("", "")
                var ipv4 = StringBuilder()
                var ipv6 = StringBuilder()
                try {
                    val enumeration = NetworkInterface.getNetworkInterfaces()
                    var intf: NetworkInterface? = null
                    while (enumeration.hasMoreElements()) {
                        intf = enumeration.nextElement() as NetworkInterface
                        // Interfaces with wlan anywhere in their name, in any letter case, are
                        // skipped.
                        if (intf.name.lowercase(Locale.getDefault()).contains("wlan")) {
                            continue
                        }
                        val inetAddresses = intf.inetAddresses
                        while (inetAddresses.hasMoreElements()) {
                            val address = inetAddresses.nextElement()
                            // Loopback and link-local addresses are left out, so fe80 IPv6
                            // addresses are not reported.
                            if (!address.isLoopbackAddress && !address.isLinkLocalAddress) {
                                val ip=address.getHostAddress()
                                if(TextUtils.isEmpty(ip)){
                                    continue
                                }
                                // Addresses of each family are joined with commas, so two IPv4
                                // addresses a and b end up as "a,b" once the trailing comma is
                                // cut.
                                if (address is Inet6Address) {
                                    ipv6.append(ip)
                                    ipv6.append(",")
                                } else if (address is Inet4Address) {
                                    ipv4.append(ip)
                                    ipv4.append(",")
                                }
                            }
                        }
                    }
                    // Removes only the trailing comma left by the loop.
                    if(!ipv6.isNullOrEmpty()){
                        ipv6=ipv6.delete(ipv6.length -1,ipv6.length)
                    }
                    if(!ipv4.isNullOrEmpty()){
                        ipv4=ipv4.delete(ipv4.length -1,ipv4.length)
                    }
                    ips[0] = ipv4.toString()
                    ips[1] = ipv6.toString()
                    logDebug("UmcIPUtils", "onlyMobileDataIp true IPV6 ip：" + ipv6.toString())
                    logDebug("UmcIPUtils", "onlyMobileDataIp true IPV4 ip：" + ipv4.toString())
                } catch (ex: Exception) {
                    // If enumeration fails, both entries of the returned array stay empty.
                    ex.printStackTrace()
                }
                return ips
            }

        /**
         * Logs the calling thread's name and the content at info level, whatever debugEnabled
         * says.
         */
        fun logThreadContent(content:String?){
            Log.i("GDT_ADN","Thread name is："+Thread.currentThread().name+
                    "\n"+"Content is："+content)
        }


        /**
         * Produces uppercase hex, two characters per byte.
         */
        fun bytesToHex(bytes: ByteArray): String {
            val hexArray = charArrayOf('0',
                '1',
                '2',
                '3',
                '4',
                '5',
                '6',
                '7',
                '8',
                '9',
                'A',
                'B',
                'C',
                'D',
                'E',
                'F')
            val hexChars = CharArray(bytes.size * 2)
            var j = 0
            var v: Int
            for (i in bytes.indices) {
                // Masking with 0xFF first keeps ushr 4 in 0..15, so the byte -16 becomes 240 and
                // prints F0.
                v = bytes[i].toInt() and 0xFF
                hexChars[j++] = hexArray[v ushr 4]
                hexChars[j++] = hexArray[v and 0x0F]
            }
            return String(hexChars)
        }

        /**
         * Throws IllegalArgumentException with no message when condition is false.
         */
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Logs at error level under the tag tiny, only while Tiny is in debug mode, so the Exif
         * parse messages are silent otherwise.
         */
        fun logTiny(message: String) {
            if (Tiny.getInstance().isDebug) {
                Log.e("tiny",
                    message)
            }
        }

        /**
         * A null throwable, or Tiny not in debug mode, logs nothing; otherwise the thread name,
         * message and full trace go through logTiny as one message.
         */
        fun logCompressError(e: Throwable?) {
            if (e != null && Tiny.getInstance().isDebug) {
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                e.printStackTrace(pw)
                pw.flush()
                val trace = sw.toString()
                logTiny("an exception appeared in the process of compression! exception information:" + "\n"
                        + "thread-name:" + Thread.currentThread().name + "\n"
                        + "exception-message:" + e.message + "\n"
                        + "stacktrace:" + trace)
            }
        }

        /**
         * Opens the system app-details screen for package appId; the result comes back to the
         * activity's onActivityResult with request code 14.
         */
        @JvmStatic
        fun openAppSettings(activity: AppCompatActivity, appId: String) {
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            val uri = Uri.parse("package:" + appId)
            intent.data = uri
            activity.startActivityForResult(intent, 14)
        }

        /**
         * Joins fixed English patterns for the two styles with a space; for example, MEDIUM and
         * SHORT give "MMM d, yyyy h:mm a". The format uses Locale.US, not the device locale, and
         * an unknown style throws IllegalArgumentException.
         */
        fun createDateFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            val sb = StringBuilder()
            val dateStylePattern: String
            val timeStylePattern: String
            when (dateStyle) {
                DateFormat.FULL -> dateStylePattern = "EEEE, MMMM d, yyyy"
                DateFormat.LONG -> dateStylePattern = "MMMM d, yyyy"
                DateFormat.MEDIUM -> dateStylePattern = "MMM d, yyyy"
                DateFormat.SHORT -> dateStylePattern = "M/d/yy"
                else -> throw java.lang.IllegalArgumentException(StringUtils.concatInt(
                    "Unknown DateFormat style: ",
                    dateStyle))
            }
            sb.append(dateStylePattern).append(" ")
            when (timeStyle) {
                // FULL and LONG share one time pattern, which includes the zone name.
                DateFormat.FULL, DateFormat.LONG -> timeStylePattern = "h:mm:ss a z"
                DateFormat.MEDIUM -> timeStylePattern = "h:mm:ss a"
                DateFormat.SHORT -> timeStylePattern = "h:mm a"
                else -> throw java.lang.IllegalArgumentException(StringUtils.concatInt(
                    "Unknown DateFormat style: ",
                    timeStyle))
            }
            sb.append(timeStylePattern)
            return SimpleDateFormat(sb.toString(), Locale.US)
        }


        /**
         * A shared zero-length array, so every empty collection returns the same instance.
         */
        val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

        /**
         * Copies through the iterator instead of relying on size alone, so a collection that
         * changes during the copy still yields exactly the elements seen.
         */
        fun toTypedArray(collection: Collection<*>): Array<Any?> {
            val collectionSize = collection.size
            if (collectionSize == 0) {
                return EMPTY_OBJECTS
            }
            val it = collection.iterator()
            if (!it.hasNext()) {
                return EMPTY_OBJECTS
            }
            var result = arrayOfNulls<Any>(collectionSize)
            var i = 0
            while (true) {
                result[i++] = it.next()
                if (i >= result.size) {
                    if (!it.hasNext()) return result
                    // grow by half when the collection has more elements than its size reported
                    var newCapacity = (3 * i + 1).ushr(1)
                    // The capacity grows by half, so a full array of 10 grows to 31 ushr 1 = 15.
                    // If the growth step does not exceed i, capacity is capped at Int.MAX_VALUE -
                    // 2, and an array already that large throws OutOfMemoryError.
                    if (newCapacity <= i) {
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newCapacity = Int.MAX_VALUE - 2
                    }
                    result = Arrays.copyOf(result, newCapacity)
                } else if (!it.hasNext()) {
                    // When there are fewer elements than the reported size, the array is trimmed
                    // to the count; size 10 with 7 elements returns 7 slots.
                    return Arrays.copyOf(result, i)
                }
            }
        }

        /**
         * Follows the Collection.toArray(T[]) contract: dst is reused when it is large enough,
         * otherwise an array of dst's runtime element type is made.
         */
        fun <T> toTypedArray(collection: Collection<*>, dst: Array<T?>): Array<T?> {
            val collectionSize = collection.size
            if (collectionSize == 0) {
                // An empty collection sets dst[0] to null as the end marker and returns dst
                // itself.
                if (dst.isNotEmpty()) {
                    dst[0] = null
                }
                return dst
            }
            val it = collection.iterator()
            if (!it.hasNext()) {
                if (dst.isNotEmpty()) {
                    dst[0] = null
                }
                return dst
            }
            var a: Array<T?> = if (collectionSize <= dst.size) {
                dst
            } else {
                // componentType keeps the element class of dst, so a String array passed in yields
                // a String array back.
                val componentType = dst.javaClass.componentType
                @Suppress("UNCHECKED_CAST")
                java.lang.reflect.Array.newInstance(componentType,
                    collectionSize) as Array<T?>
            }
            var i = 0
            while (true) {
                @Suppress("UNCHECKED_CAST")
                a[i++] = it.next() as T?
                if (i >= a.size) {
                    if (!it.hasNext()) return a
                    var newCapacity = (3 * i + 1).ushr(1)
                    if (newCapacity <= i) {
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newCapacity = Int.MAX_VALUE - 2
                    }
                    a = Arrays.copyOf(a, newCapacity)
                } else if (!it.hasNext()) {
                    // When dst was reused but not filled, a null after the last element marks the
                    // end; 3 elements in a 5-slot dst set dst[3] to null.
                    if (a === dst) {
                        dst[i] = null
                        return dst
                    }
                    // A grown or newly made array is trimmed to the number of elements copied.
                    return Arrays.copyOf(a, i)
                }
            }
        }
    }

    /**
     * Update failures are ignored here; nothing is logged and no state changes.
     */
    override fun onFailure(error: UpdateError) {
    }

    /**
     * Creates an empty LinkedTreeMap.
     */
    override fun construct(): Any {
        return LinkedTreeMap<String, Any>()
    }

    /**
     * Each call builds a new BannerGuideViewHolder with the argument 1.
     */
    override fun createViewHolder(): MZViewHolder<*> {
        val bannerGuideViewHolder = BannerGuideViewHolder(1)
        return bannerGuideViewHolder
    }

}
