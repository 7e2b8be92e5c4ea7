/*
 * Base screen for a gesture-pattern lock: it reads VerifyParams from the launching intent, wires
 * the navigation bar, pattern indicator, pattern view, error tip and "other way" link, and reports
 * a result to the caller. onCreate runs the init steps only when params is present and otherwise
 * cancels at once. LockPatternView start and completion events are forwarded to abstract hooks
 * that subclasses implement. An alternative way either starts the biometric flow, which finishes
 * with RESULT_OK and a fingerprint LockResult, or posts the way's event name through
 * EventBusFunction with a fresh ticket.
 */
package com.bratetia.module.gesture.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import com.bratetia.function.eventbus.EventBusFunction
import com.bratetia.library.base.BaseActivity
import com.bratetia.library.biometric.system.DGBiometricCode
import com.bratetia.library.biometric.system.DGBiometricManager
import com.bratetia.library.logger.DGLog
import com.bratetia.library.uikit.DGNavigationBar
import com.bratetia.library.uikit.dialog.DGDialogConfig
import com.bratetia.library.uikit.dialog.DGDialogFragment
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.biometric.DefaultCallback
import com.bratetia.module.biometric.LockResult
import com.bratetia.module.biometric.OtherWayParams
import com.bratetia.module.biometric.R
import com.bratetia.module.biometric.UIBiometric
import com.bratetia.module.biometric.VerifyParams
import com.bratetia.module.gesture.LockPatternIndicator
import com.bratetia.module.gesture.LockPatternView
import com.bratetia.module.gesture.LockViewStatus
import com.bratetia.module.gesture.TicketManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.content.ContextCompat
import org.json.JSONObject
import com.blankj.utilcode.util.ColorUtils

abstract class BasicGestureActivity : BaseActivity() {

    /**
     * Read lazily from the "param" extra; null when the extra is missing, which onCreate treats as
     * a reason to cancel.
     */
    val params: VerifyParams? by lazy {
        intent.getParcelableExtra<VerifyParams>("param")
    }

    /**
     * Each view is looked up on first access, so none of them may be touched before setContentView
     * runs in onCreate.
     */
    private val mTopBar: DGNavigationBar by lazy {
        findViewById<DGNavigationBar>(R.id.nav_bar)
    }

    private val mGestureLockPatternIndicator: LockPatternIndicator by lazy {
        findViewById<LockPatternIndicator>(R.id.lockPatterIndicator)
    }
    private val mTvErrorTip: TextView by lazy {
        findViewById<TextView>(R.id.messageTv)
    }
    private val mGestureLockPatternView: LockPatternView by lazy {
        findViewById<LockPatternView>(R.id.lockPatternView)
    }

    private val mTvOtherWay: TextView by lazy {
        findViewById<TextView>(R.id.tvOtherWay)
    }

    val errorTipView: TextView
        get() = mTvErrorTip

    val lockPatternView: LockPatternView
        get() = mGestureLockPatternView

    val otherWayView: TextView
        get() = mTvOtherWay

    val indicatorView: LockPatternIndicator
        get() = mGestureLockPatternIndicator

    abstract fun onPatternStart()

    abstract fun onPatternComplete(pattern: MutableList<LockPatternView.Cell>?)

    /**
     * Colour and text both come from the status; the pattern argument is unused here and is left
     * for overrides.
     */
    open fun updateStatus(status: LockViewStatus, pattern: List<LockPatternView.Cell>) {
        errorTipView.setTextColor(DGResource.getColor(status.resColorId))
        errorTipView.setText(status.resStrId)
    }

    fun initIndicator() {
        indicatorView.setDefaultIndicator()
    }

    /**
     * If an override does not call this, the pattern view never reaches onPatternStart or
     * onPatternComplete.
     */
    open fun initLockPatternView() {
        lockPatternView.setOnPatternListener(object : LockPatternView.OnPatternListener {
            override fun onPatternComplete(list: MutableList<LockPatternView.Cell>?) {
                this@BasicGestureActivity.onPatternComplete(list)
            }

            override fun onPatternStart() {
                this@BasicGestureActivity.onPatternStart()
            }

        })
    }

    fun updateIndicator(cells: List<LockPatternView.Cell>) {
        indicatorView.setIndicator(cells)
    }

    /**
     * There are three cases. With exactly one way, the link shows that way's title and runs it
     * directly. With two or more, it shows otherWayTip and opens the chooser sheet. With a null or
     * empty list, the link is hidden.
     */
    fun initOtherWay() {
        val ways = params?.otherWay
        if (ways?.size == 1) {
            mTvOtherWay.visibility = View.VISIBLE
            mTvOtherWay.text = ways[0].title
            mTvOtherWay.setOnClickListener {
                handlerEvent(ways[0])
            }
        } else if ((ways?.size ?: 0) > 1) {
            mTvOtherWay.visibility = View.VISIBLE
            mTvOtherWay.text = params?.otherWayTip
            mTvOtherWay.setOnClickListener {
                showOtherWayDialog()
            }
        } else {
            mTvOtherWay.visibility = View.GONE
        }
    }

    open fun showOtherWayDialog() {
        val ways = params?.otherWay
        val dialogBuilder: BottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialogStyle)
        dialogBuilder.setContentView(R.layout.dialog_otherway) //设置view
        // Makes the sheet's container transparent, so only the dialog layout's own background is
        // drawn.
        dialogBuilder.delegate.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        dialogBuilder.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
            dialogBuilder.dismiss()
        }
        val rv = dialogBuilder.findViewById<RecyclerView>(R.id.rvOtherWay)
        rv?.layoutManager = LinearLayoutManager(this)
        rv?.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        // The adapter is set only for a non-null list; a clicked position indexes into the same
        // list, runs that way and then closes the sheet.
        if (ways != null) {
            rv?.adapter = ItemAdapter(ways, object : OnItemClickListener {
                override fun onClick(position: Int) {
                    val wayParams = ways[position]
                    handlerEvent(wayParams)
                    dialogBuilder.dismiss()
                }
            })
        }

        // Neither an outside touch nor back closes the sheet, so only tvCancel or choosing an item
        // dismisses it.
        dialogBuilder.setCanceledOnTouchOutside(false)
        dialogBuilder.setCancelable(false)
        dialogBuilder.show()
    }

    /**
     * "BiometricEvent" goes to launcherBiometric; any other non-null name is triggered on the
     * event bus with a JSON body holding only a new random ticket; a null name does nothing.
     */
    fun handlerEvent(wayParams: OtherWayParams) {
        if (wayParams?.eventName == "BiometricEvent") {
            launcherBiometric()
        } else {
            wayParams?.eventName?.let {
                EventBusFunction.getInstance()
                    .handleTrigger(it, JSONObject().apply {
                        put("ticket", TicketManager.randomTicket())
                    })
            }
        }
    }

    fun initNavigationBar() {
        // The back icon is visible only when showBackBtn is true; tapping it ends the screen with
        // RESULT_CANCELED.
        mTopBar.setBackIconVisibility(params?.showBackBtn ?: false)
        mTopBar.setOnBackClickListener {
            setLockPatternCancel()
        }
        mTopBar.setTitleText(params?.title)
    }

    /**
     * The hardware check comes before the enrolled-fingerprint check, and each failure shows its
     * own message and stops. The click paths that reach this method are wired only after onCreate
     * has confirmed params is present.
     */
    fun launcherBiometric(){
        if (!DGBiometricManager.sInstance.isDeviceHasFeature(this)) {
            showDialogTip(DGBiometricCode.HW_NOT_SUPPORT.errMsg)
            return
        }
        if (!DGBiometricManager.sInstance.hasFingerprint(this)) {
            showDialogTip(DGBiometricCode.HAS_NO.errMsg)
            return
        }

        UIBiometric.launcherBiometric(this,params!!,object :DefaultCallback(){
            override fun onError(
                errorCode: Int,
                errorMessage: String,
                errorObj: JSONObject?
            ) {
                // Errors are only shown in a dialog; the screen stays open so the user can retry
                // or pick another way.
                showDialogTip(errorMessage)
            }

            // Success returns RESULT_OK with a LockResult marked as fingerprint and closes the screen.
            override fun onSuccess() {
                DGLog.i("指纹设置成功")
                val data = Intent()
                data.putExtra("result", LockResult(fingerprint = true))
                setResult(Activity.RESULT_OK, data)
                finish()
            }

            override fun cancel() {}
        }

        )
    }

    /**
     * When showBackBtn is not true, system back is swallowed and the screen cannot be left this
     * way.
     */
    override fun onBackPressed() {
        if (params?.showBackBtn == true){
            super.onBackPressed()
        }
    }

    /**
     * The layout must be set before any lazy view is read. When params is null, the screen cancels
     * before any init step touches it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fingerprint_activity_gesture_login)
        if (params == null) {
            setLockPatternCancel()
            return
        }
        initNavigationBar()
        initIndicator()
        initLockPatternView()
        initOtherWay()
    }

    /**
     * Used both for missing params and for the navigation back button.
     */
    fun setLockPatternCancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * The dialog has one confirm button with no click handling set here, and it is shown under the
     * tag "showCreateBiometric".
     */
    open fun showDialogTip(message: String?) {
        val dialog = DGDialogFragment.create()
            .setContent(message)
            .setButton(
                DGDialogConfig.Button(
                    "confirm",
                    "确定",
                    ColorUtils.getColor(R.color.colorMain)
                )
            )
            .build()
        dialog.show(supportFragmentManager, "showCreateBiometric")
    }

}
