package com.bratetia.library.contact

/**
 * 系统选择器选中的联系人
 */
data class ContactItem(val id: String, val name: String, val phones: List<String>)
