package com.bratetia.function.storage.bean

import androidx.annotation.Keep

/**
 * get*GlobalData 的结果: 键与读到的数据
 */
@Keep
class BridgeStorageResp(val key: String?, val data: Any)
