/*
 * Helpers for the media module that bring pictures and videos into the media service's cache
 * directories and infer Bitmap compress formats from image types. They also save and watermark
 * bitmaps, read video duration, frames and MP4 metadata, and build HS256-signed JWTs. File names
 * come from generateImagePath or generateVideoPath, which build a millisecond timestamp under the
 * IDGMediaService cache directory. Base64 watermark entries become WatermarkImage objects through
 * toWatermarkImages, and those feed addWatermarkToFile or addWatermarkToPath. The object keeps no
 * state of its own, so each call depends only on its arguments, the registered services and the
 * DGMediaModule config.
 */
package com.bratetia.module.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Base64
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.location.DGLocationManager
import com.bratetia.library.location.provider.IDGLocationProvider
import com.bratetia.library.logger.DGLog
import com.bratetia.library.media.watermark.WatermarkBuilder
import com.bratetia.library.media.watermark.WatermarkImage
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGMediaService
import com.bratetia.module.media.bean.BridgeImageResp
import com.bratetia.module.media.bean.BridgeWatermark
import com.bratetia.module.media.selector.Mp4MetaDataEditor
import com.luck.picture.lib.basic.PictureContentResolver
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.io.File
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ImageUtils.ImageType

object MediaUtils {

    fun isSupported(): Boolean {
        return true
    }

    /**
     * Any exception from the location manager is swallowed and reported as null, so callers must
     * handle a missing provider.
     */
    fun createLocationProvider(): IDGLocationProvider? {
        return try {
            DGLocationManager.getInstance().newLocationProvider()
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * The name is "IMG_" plus a 17-digit timestamp down to the millisecond, so two calls in the
     * same millisecond with the same type return the same path; requiredGet makes the media
     * service mandatory here.
     */
    fun generateImagePath(type: String = "jpg"): String {
        val df: SimpleDateFormat =
            SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())
        val time: String = df.format(System.currentTimeMillis())
        return (DGServiceManager.requiredGet(IDGMediaService::class.java).cacheDir(
            Environment.DIRECTORY_PICTURES
        )
                + File.separator + "IMG_" + time + "." + type)
    }


    fun generateVideoPath(type: String = "mp4"): String {
        val df: SimpleDateFormat =
            SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())
        val time: String = df.format(System.currentTimeMillis())
        return (DGServiceManager.requiredGet(IDGMediaService::class.java).cacheDir(
            Environment.DIRECTORY_MOVIES
        )
                + File.separator + "VID_" + time + "." + type)
    }

    /**
     * Returns a path inside pictureDir, copying the source only when it is not already there. If
     * the media service is missing, pictureDir defaults to the empty string, which every path
     * starts with, so the input is returned unchanged.
     */
    fun resolvePicturePath(
        context: Context,
        path: String,
        pictureDir: String =
            DGServiceManager.get(IDGMediaService::class.java)
                ?.cacheDir(Environment.DIRECTORY_PICTURES) ?: ""
    ): String {
        // 缓存目录，先判断targetPath是否在缓存目录里面
        // 如果在缓存目录
        if (path.startsWith(pictureDir)) {
            return path
        }
        // 缓存目录不存在这个文件
        val cacheFile = pictureDir + File.separatorChar + FileUtils.getFileName(path)
        // 否则判断targetPath什么类型的文件

        // File协议下
        if (path.startsWith("file")) {
            // targetPath从file协议转为本地path
            val fromPath = Uri.parse(path).path.toString()
            // 判断是否在缓存目录
            if (fromPath.startsWith(pictureDir)) {
                // 在缓存目录,直接重定向targetPath
                return fromPath
            }
            // 否则targetPath在缓存目录下创建一个图片
            FileUtils.copy(fromPath, cacheFile)
            return cacheFile
        }


        // contentResolve下
        if (path.startsWith("content")) {
            // targetPath在缓存目录下创建一个图片
            val targetFileName: String = generateImagePath("jpg")
            FileIOUtils.writeFileFromIS(
                targetFileName,
                PictureContentResolver.openInputStream(context, Uri.parse(path))
            )
            return targetFileName
        }

        // 否则targetPath在缓存目录下创建一个图片
        FileUtils.copy(path, cacheFile)
        return cacheFile
    }

    /**
     * Same flow as resolvePicturePath, but the directory parameter, though named pictureDir,
     * defaults to the movies cache directory, and content URIs get a new .mp4 name.
     */
    fun resolveMoviePath(
        context: Context,
        path: String,
        pictureDir: String =
            DGServiceManager.get(IDGMediaService::class.java)
                ?.cacheDir(Environment.DIRECTORY_MOVIES) ?: ""
    ): String {
        // 缓存目录，先判断targetPath是否在缓存目录里面
        // 如果在缓存目录
        if (path.startsWith(pictureDir)) {
            return path
        }
        // 缓存目录不存在这个文件
        val cacheFile = pictureDir + File.separatorChar + FileUtils.getFileName(path)
        // 否则判断targetPath什么类型的文件

        // File协议下
        if (path.startsWith("file")) {
            // targetPath从file协议转为本地path
            val fromPath = Uri.parse(path).path.toString()
            // 判断是否在缓存目录
            if (fromPath.startsWith(pictureDir)) {
                // 在缓存目录,直接重定向targetPath
                return fromPath
            }
            // 否则targetPath在缓存目录下创建一个视频
            FileUtils.copy(fromPath, cacheFile)
            return cacheFile
        }


        // contentResolve下
        if (path.startsWith("content")) {
            // targetPath在缓存目录下创建一个视频
            val targetFileName: String = generateVideoPath("mp4")
            FileIOUtils.writeFileFromIS(
                targetFileName,
                PictureContentResolver.openInputStream(context, Uri.parse(path))
            )
            return targetFileName
        }

        // 否则targetPath在缓存目录下创建一个视频
        FileUtils.copy(path, cacheFile)
        return cacheFile
    }

    /**
     * Matches the hex form of the leading bytes against known signatures; the whole array is
     * converted, so callers can pass just the header bytes.
     */
    private fun detectImageType(imageByteArray: ByteArray): ImageType {
        val fileHead: String = ConvertUtils.bytes2HexString(imageByteArray)
        val type = fileHead.uppercase(Locale.ROOT)
        if (type.startsWith("FFD8FF")) {
            return ImageType.TYPE_JPG
        } else if (type.startsWith("89504E47")) {
            return ImageType.TYPE_PNG
        } else if (type.startsWith("47494638")) {
            return ImageType.TYPE_GIF
        } else if (type.startsWith("49492A00") || type.startsWith("4D4D002A")) {
            return ImageType.TYPE_TIFF
        } else if (type.startsWith("424D")) {
            return ImageType.TYPE_BMP
        } else if (type.startsWith("52494646")
            && type.startsWith("57454250", 16)
        ) {
            return ImageType.TYPE_WEBP
        } else if (type.startsWith("00000100") || type.startsWith("00000200")) {
            return ImageType.TYPE_ICO
        } else {
            return ImageType.TYPE_UNKNOWN
        }
    }

    /**
     * An unreadable or unrecognised file falls back to JPEG.
     */
    fun formatOfFile(file: File): CompressFormat {
        val type: ImageType? = ImageUtils.getImageType(file)
        return if (type == null) CompressFormat.JPEG else formatOfType(type)
    }

    /**
     * Only PNG and WebP keep their own format; GIF, BMP, TIFF, ICO and unknown types are all
     * re-encoded as JPEG. From API level 30 (R) WebP is written lossless.
     */
    fun formatOfType(type: ImageType): CompressFormat {
        return when (type) {
            ImageType.TYPE_PNG ->
                CompressFormat.PNG
            ImageType.TYPE_WEBP ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    CompressFormat.WEBP_LOSSLESS
                else CompressFormat.WEBP

            else -> CompressFormat.JPEG
        }
    }

    fun formatOfBytes(imageByteArray: ByteArray): CompressFormat {
        return formatOfType(detectImageType(imageByteArray))
    }

    fun formatOfPath(filePath: String): CompressFormat {
        val type: ImageType? = ImageUtils.getImageType(filePath)
        return if (type == null) CompressFormat.JPEG else formatOfType(type)
    }

    /**
     * Writes the bitmap to a new cache image whose extension and encoding follow the original
     * file's type, and returns its scheme path, byte size and pixel size. It returns null only
     * when saving fails; schemePath is null if the media service is absent.
     */
    fun saveConvertedBitmap(newBitmap: Bitmap, originalPath: String): BridgeImageResp? {
        var result: BridgeImageResp? = null
        val existsSame = ImageUtils.getImageType(originalPath)
        val targetSavePath: String = generateImagePath(existsSame?.value ?: "jpg")
        var targetSaveExists = ImageUtils.save(
            newBitmap, targetSavePath,
            formatOfPath(originalPath), true
        )

        // 保存失败
        if (!targetSaveExists) {
            return result
        }

        // 返回
        val targetFile = File(targetSavePath)
        val schemePath: String? =
            DGServiceManager.get(IDGMediaService::class.java)?.toSchemePath(targetFile)
        // 返回信息
        result = BridgeImageResp(
            schemePath,
            targetFile.length(),
            newBitmap.width,
            newBitmap.height
        )

        // 返回
        return result
    }

    /**
     * Returns the input file untouched when there are no watermarks, a new file when saving
     * succeeds, and null when it fails.
     */
    fun addWatermarkToFile(
        file: File,
        watermark: List<WatermarkImage>?,
        outFilePath: String? = null
    ): File? {
        if (watermark == null || watermark.isEmpty()) return file
        val fileBitmap = ImageUtils.getBitmap(file)
        // The bitmap is first turned upright by its rotation degree so watermarks are placed on
        // the image as it is displayed.
        val degree: Int = ImageUtils.getRotateDegree(file.absolutePath)
        val bitmap =
            if (degree > 0) ImageUtils.rotate(fileBitmap, degree, 0.0f, 0.0f, true) else fileBitmap
        // 添加水印
        val images = WatermarkBuilder.create(FrameworkFacade.environment.app, bitmap)
            .loadWatermarkImages(watermark)
            .watermark
            .outputImage
        // Without outFilePath the result sits beside the source, e.g. a.jpg becomes a_123.jpg when
        // the clock reads 123 ms, and it keeps the source's encoding through formatOfFile.
        val savePath: String = outFilePath
            ?: (FileUtils.getDirName(file) + FileUtils.getFileNameNoExtension(file) + "_" + System.currentTimeMillis() + "." + FileUtils.getFileExtension(
                file
            ))
        // 输出文件
        return if (ImageUtils.save(
                images,
                savePath,
                formatOfFile(file)
            )
        ) FileUtils.getFileByPath(savePath) else null
    }

    fun addWatermarkToPath(
        filePath: String,
        watermark: List<WatermarkImage>?,
        outFilePath: String? = null
    ): File? {
        val file = FileUtils.getFileByPath(filePath)
        return if (file == null) null else addWatermarkToFile(file, watermark, outFilePath)
    }

    /**
     * The MD5 of a random UUID is 32 hex characters; characters 8 to 23 give a 16-character
     * lowercase id.
     */
    fun randomId(): String {
        return (EncryptUtils.encryptMD5ToString(
            UUID.randomUUID().toString()
        ).substring(8, 24))
            .lowercase()
    }

    /**
     * Duration is in milliseconds as reported by the retriever; a missing file, a missing key or
     * any failure yields 0.
     */
    fun videoDuration(videoPath: String): Long {
        if (!FileUtils.isFileExists(videoPath)) return 0
        var duration: Long = 0
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(videoPath)
            val dur = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            if( dur!=null) duration = dur.toLong()
        } catch (e: Exception) {
        } finally {
            try {
                // Release runs in finally so the retriever is freed even after a failed read, and
                // its own errors are ignored.
                mediaMetadataRetriever.release()
            } catch (e: Exception) {
            }
        }
        return duration
    }

    /**
     * duration is a frame time in milliseconds; null or non-positive values take the retriever's
     * default frame. The frame is always written as JPEG, and the file is returned only when
     * saving succeeds.
     */
    fun extractVideoFrame(
        videoPath: String,
        saveToPath: String,
        duration: Int? = null
    ): File? {

        if (!FileUtils.isFileExists(videoPath)) return null

        var file: File? = null

        val mediaMetadataRetriever = MediaMetadataRetriever()

        try {
            mediaMetadataRetriever.setDataSource(videoPath)
            val bitmap: Bitmap? =
                if (duration == null || duration <= 0)
                    mediaMetadataRetriever.frameAtTime
                else {
                    val videoDuration =
                        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            ?.toLong() ?: 0

                    // A time past the video's length gives a null frame, so nothing is extracted
                    // for it.
                    if (videoDuration >= duration)
                        // Milliseconds become microseconds for getFrameAtTime, e.g. 1500 ms is
                        // 1,500,000 µs, and OPTION_CLOSEST picks the frame nearest that time.
                        mediaMetadataRetriever.getFrameAtTime(duration * 1000L, MediaMetadataRetriever.OPTION_CLOSEST)
                    else
                        null
                }

            val saveResult = ImageUtils.save(bitmap, saveToPath, CompressFormat.JPEG, true)

            if (saveResult) {
                file = FileUtils.getFileByPath(saveToPath)
            }

        } catch (e: Exception) {
        } finally {
            try {
                mediaMetadataRetriever.release()
            } catch (e: Exception) {
            }
        }

        return file

    }

    fun buildJwt(
        latitude: Double?,
        longitude: Double?,
        payload: MutableMap<String, Any?>?,
        md5: String? = null
    ): String? {

        // Returns an empty string, not null, when no appSecret is configured.
        val mediaConfig = DGMediaModule.mediaConfig

        val appSecret = mediaConfig.appSecret
        val appKey = mediaConfig.appKey

        if (appSecret.isNullOrEmpty()) {
            DGLog.d("----->配置appSecret不存在")
            return ""
        }

        // The secret goes to signWith as this Base64 string built from the UTF-8 bytes of
        // appSecret.
        val secret = Base64.encodeToString(
            appSecret.toByteArray(
                Charsets.UTF_8
            ), Base64.URL_SAFE
        )


        // 创建一个JWT

        val header: MutableMap<String, Any> = HashMap()
        header["alg"] = SignatureAlgorithm.HS256.value
        header["typ"] = "JWT"

        // A passed-in payload map is changed in place, so the caller's map also gains the claims
        // added below.
        val jwtPayload = payload ?: mutableMapOf()

// 签发时间
        if (!jwtPayload.containsKey("iat")) {
            // iat is in seconds since the epoch; claims the caller already set for iat, nbf, exp
            // and lbs are kept as given.
            jwtPayload["iat"] = System.currentTimeMillis() / 1000
        }

        //  生效时
        if (!jwtPayload.containsKey("nbf")) {
            jwtPayload["nbf"] = 0
        }

        //  失效时
        if (!jwtPayload.containsKey("exp")) {
            // A fixed constant is used as exp whenever the caller gives none.
            jwtPayload["exp"] = 64092211200
        }

        if (!jwtPayload.containsKey("lbs")) {
            if (latitude != null && longitude != null) {
                // lbs is added only when both coordinates are present, as "latitude, longitude".
                jwtPayload["lbs"] = "$latitude, $longitude"
            }
        }

        // 媒体信息签名
        if (md5 != null) {
            // md5 and appKey overwrite any values already in the payload.
            jwtPayload["md5"] = md5
        }

        jwtPayload["appKey"] = appKey

        var payloadJson: String? = null
        try {
            payloadJson = GsonUtils.toJson(jwtPayload)
        } catch (e: Exception) {
            DGLog.d("-----生成JWT出错")
        }

        return Jwts.builder()
            .setHeader(header)
            .setPayload(payloadJson)
            .signWith(
                SignatureAlgorithm.HS256,
                secret
            )
            .compact()
    }


    /**
     * Returns null for null or empty input, but a possibly empty list when every entry is dropped.
     * An entry is dropped when its image is blank, fails to decode, or setSize returns null.
     */
    fun toWatermarkImages(watermarks: List<BridgeWatermark>?): List<WatermarkImage>? {
        if (watermarks.isNullOrEmpty()) return null
        val images: MutableList<WatermarkImage> = mutableListOf()
        watermarks.forEach {
            val base64 = it.image
            if (!base64.isNullOrEmpty()) {
                try {
                    // A data URI prefix such as "data:image/png;base64," is stripped by keeping
                    // the part after the first comma.
                    val b64 = if (base64.contains(","))
                        base64.split(",")[1]
                    else
                        base64
                    val bitmap = ImageUtils.getBitmap(Base64.decode(b64, Base64.NO_WRAP), 0)
                    if (bitmap != null) {
                        WatermarkImage(bitmap)
                            .setGravity(it.position)
                            .setPositionX(it.x)
                            .setPositionY(it.y)
                            .setSize(it.designSize)?.run {
                                images.add(this)
                            }
                    }
                } catch (ignore: Exception) {
                }
            }
        }
        return images
    }

    fun writeVideoMetadata(
        filePath: String,
        latitude: Double?,
        longitude: Double?,
        description: String?
    ) {
        // The editor is created only when there is a location or description to write, and save
        // runs at most once for both; any failure is logged and swallowed.
        try {
            var set: Mp4MetaDataEditor? = null
            if (latitude != null && longitude != null) {
                set = Mp4MetaDataEditor(filePath).setLatLng(latitude, longitude)
            }
            if (!description.isNullOrEmpty()) {
                (set ?: Mp4MetaDataEditor(filePath)).setDescription(description)
                    .also { set = it }
            }
            set?.save()
        } catch (e: Exception) {
            DGLog.d("设置视频MetaData失败$e")
        }
    }

    /**
     * Same prefix stripping as toWatermarkImages, but it returns the decoded bytes as they are,
     * without building a bitmap.
     */
    fun decodeBase64Bytes(base64: String): ByteArray? {
        return EncodeUtils.base64Decode(
            if (base64.contains(","))
                base64.split(",")[1]
            else
                base64
        )
    }

    // 图片宽高
    fun imageSizeOfPath(filePath: String?): Pair<Int, Int> {
        return  imageSize(FileUtils.getFileByPath(filePath))
    }

    /**
     * Only the bounds are decoded, so no pixel memory is allocated. A missing file gives (0, 0),
     * and a file BitmapFactory cannot decode gives -1 for both sides.
     */
    fun imageSize(file: File?): Pair<Int, Int> {
        return if (file == null || !FileUtils.isFileExists(file)) {
            Pair(0, 0)
        } else {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            Pair(options.outWidth, options.outHeight)
        }
    }
}
