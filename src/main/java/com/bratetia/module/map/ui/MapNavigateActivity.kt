/*
 * Shows one destination on an embedded map and hands it off to an installed external navigation
 * app. The destination is a parcelable read from the intent under "map_navigate_data", or a
 * default bean when that extra is absent. initView centres and zooms the camera on it, adds a pin
 * and fills the name and address labels, and initListener wires the back, re-centre and navigate
 * buttons. The navigate button lists which of three known packages are installed and shows a
 * dialog with one button per app. A tap on an app formats a deep-link URI with the destination's
 * name and coordinates, while MapViewModel supplies the location source and current centre and
 * each activity lifecycle call is forwarded to the map view.
 */
package com.bratetia.module.map.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.Pair
import android.view.View

import androidx.activity.viewModels

import app.modules.common.map.databinding.ActivityMapTxBinding
import app.modules.common.map.viewmodel.MapViewModel
import app.modules.common.utils.PackageUtils

import com.blankj.utilcode.util.ToastUtils
import com.bratetia.library.router.annotation.RouterAnno
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.library.uikit.dialog.DGDialogConfig
import com.bratetia.library.uikit.dialog.DGDialogFragment
import com.bratetia.library.uikit.dialog.IDGDialogControlListener
import com.bratetia.module.base.viewbinding.BaseBindingActivity
import com.bratetia.module.map.bean.MapNavigateBean
import com.haoxinmaoming.elife.R
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions

@RouterAnno(path = "activity_map_tx")
class MapNavigateActivity : BaseBindingActivity<ActivityMapTxBinding>() {

    override fun initView() {
        super.initView()
        // A missing extra does not abort the screen: every field then comes from the bean's
        // defaults.
        val data: MapNavigateBean =
            ParameterSupport.getParcelable(intent, "map_navigate_data")
                ?: MapNavigateBean()
        mBinding.mapView.let {
            val tmap = it.map
            val center = LatLng(data.latitude, data.longitude)

            tmap.uiSettings.setLogoScale(0.1f)

            // Zoom and centre are applied as two separate camera moves, with the zoom level taken
            // from the bean's scale.
            tmap.moveCamera(CameraUpdateFactory.zoomTo(data.scale))
            tmap.moveCamera(
                CameraUpdateFactory.newLatLng(
                    center
                )
            )
            // viewModel is a lazy viewModels() delegate, so this first access creates it after the
            // activity is attached.
            tmap.setLocationSource(viewModel.locationSource)

            mBinding.tvName.text = data.name
            mBinding.tvAddress.text = data.address
            // The address row is hidden when the address is null or empty, while the name label is
            // always shown.
            mBinding.tvAddress.visibility = if (data.address.isNullOrEmpty()) View.GONE else View.VISIBLE

            val mapCenterIcon = BitmapDescriptorFactory.fromResource(
                R.drawable.map_icon_lbs_loc_nav_pin
            )
            val marker = tmap.addMarker(
                MarkerOptions(center)
                    .icon(mapCenterIcon)
                    .clockwise(false)
            )
            // The info window is raised by half the marker's height, so a marker 60 px tall gives
            // an offset of (0, -30).
            val height = marker.getHeight(this)
            marker.setInfoWindowOffset(0, -height / 2)
        }
    }

    override fun initListener() {
        with(mBinding) {
            // NavClickListener takes an action code: 0 goes back and 1 re-centres the camera.
            titleBar.setOnBackClickListener(NavClickListener(0, this@MapNavigateActivity))
            locateButton.setOnClickListener(NavClickListener(1, this@MapNavigateActivity))
            navigateButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Each pair holds a package name and its display label. The order of the
                    // checks below fixes the order of the dialog buttons.
                    val apps: MutableList<Pair<String, String>> = ArrayList()
                    if (PackageUtils.isInstalled(
                            this@MapNavigateActivity,
                            "com.baidu.BaiduMap"
                        )
                    ) {
                        apps.add(Pair("com.baidu.BaiduMap", "百度地图"))
                    }
                    if (PackageUtils.isInstalled(
                            this@MapNavigateActivity,
                            "com.autonavi.minimap"
                        )
                    ) {
                        apps.add(Pair("com.autonavi.minimap", "高德地图"))
                    }
                    if (PackageUtils.isInstalled(
                            this@MapNavigateActivity,
                            "com.tencent.map"
                        )
                    ) {
                        apps.add(Pair("com.tencent.map", "腾讯地图"))
                    }
                    // With none of the packages installed, a toast is shown and no dialog opens.
                    if (apps.isEmpty()) {
                        ToastUtils.showShort(R.string.map_app_is_empty)
                        return
                    }
                    // The buttons are built in the same order as apps, so the index the dialog
                    // reports maps straight back to apps[i].
                    val buttons = ArrayList<DGDialogConfig.Button>()
                    for (app in apps) {
                        buttons.add(
                            DGDialogConfig.Button(
                                app.first,
                                app.second,
                                Color.BLACK
                            )
                        )
                    }
                    // The extra is read again at click time rather than reusing initView's local
                    // value, and falls back to a default bean in the same way.
                    val data: MapNavigateBean =
                        ParameterSupport.getParcelable(intent, "map_navigate_data")
                            ?: MapNavigateBean()
                    DGDialogFragment.create()
                        .setMaskClosable(true)
                        .setTitle(this@MapNavigateActivity.resources.getString(R.string.map_app_title))
                        .setButton(buttons)
                        .setIDGDialogControlListener(object : IDGDialogControlListener {
                            override fun onClick(i: Int, button: DGDialogConfig.Button, dialog: DGDialogFragment) {
                                val context = this@MapNavigateActivity
                                // This relies on i being the button's position in the list given
                                // to setButton.
                                val packageName = apps[i].first
                                if (TextUtils.isEmpty(packageName)) {
                                    return
                                }
                                when (packageName) {
                                    "com.tencent.map" -> {
                                        val intent = Intent()
                                        // Plans a route from the current location to the
                                        // destination. The name is URL-encoded, and the
                                        // coordinates go through %s, so latitude 31.23 and
                                        // longitude 121.47 become "tocoord=31.23,121.47".
                                        intent.setData(
                                            Uri.parse(
                                                String.format(
                                                    "qqmap://map/routeplan?fromcoord=CurrentLocation&to=%s&tocoord=%s,%s&referer=%s",
                                                    Uri.encode(data.name),
                                                    data.latitude,
                                                    data.longitude,
                                                    "YOUR_TENCENT_MAP_KEY"
                                                )
                                            )
                                        )
                                        // If no activity handles the URI, the exception is
                                        // swallowed and the tap does nothing.
                                        try {
                                            context.startActivity(intent)
                                        } catch (ignore: ActivityNotFoundException) {
                                        }
                                    }

                                    "com.baidu.BaiduMap" -> {
                                        // No package is set on this intent, so Android resolves it
                                        // by the URI scheme alone.
                                        val intent = Intent()
                                        val name = data.name
                                        try {
                                            // An empty name is replaced by a fixed fallback
                                            // string, coord_type is taken from data.type, and src
                                            // is this app's own package name.
                                            intent.setData(
                                                Uri.parse(
                                                    String.format(
                                                        "baidumap://map/direction?destination=name:%s|latlng:%s,%s&coord_type=%s&mode=driving&src=%s",
                                                        Uri.encode(if (TextUtils.isEmpty(name)) "目的地" else name),
                                                        data.latitude,
                                                        data.longitude,
                                                        data.type,
                                                        context.packageName
                                                    )
                                                )
                                            )
                                            context.startActivity(intent)
                                        } catch (e: ActivityNotFoundException) {
                                        }
                                    }

                                    "com.autonavi.minimap" -> {
                                        // An empty name gets the same fallback string used in the
                                        // branch above.
                                        var name = data.name
                                        if (TextUtils.isEmpty(name)) {
                                            name = "目的地"
                                        }
                                        try {
                                            val dEST_FORMAT =
                                                "amapuri://route/plan/?dlat=%s&dlon=%s&dname=%s&dev=0&t=0"
                                            val uri = Uri.parse(
                                                String.format(
                                                    dEST_FORMAT,
                                                    data.latitude,
                                                    data.longitude,
                                                    Uri.encode(name)
                                                )
                                            )
                                            // The intent uses an explicit VIEW action with the
                                            // DEFAULT category and is pinned to this package, so
                                            // only that app can receive it.
                                            val intent = Intent("android.intent.action.VIEW", uri)
                                            intent.addCategory("android.intent.category.DEFAULT")
                                            intent.setPackage("com.autonavi.minimap")
                                            context.startActivity(intent)
                                        } catch (e: ActivityNotFoundException) {
                                        }
                                    }
                                }
                            }
                        })
                        .build()
                        .show(
                            this@MapNavigateActivity.supportFragmentManager,
                            "DGDialogFragment"
                        )
                }
            })
        }
    }


    /**
     * Each lifecycle callback forwards to the map view before calling super, keeping the map's
     * state in step with the activity's.
     */
    override fun onStart() {
        mBinding.mapView.onStart()
        super.onStart()
    }

    override fun onStop() {
        mBinding.mapView.onStop()
        super.onStop()
    }

    override fun onResume() {
        mBinding.mapView.onResume()
        super.onResume()
    }

    override fun onPause() {
        mBinding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mBinding.mapView.onDestroy()
        super.onDestroy()
    }

    /**
     * The delegate creates the view model on first access, scoped to this activity.
     */
    private val viewModel: MapViewModel by viewModels()

    /**
     * Holds a strong reference to the activity, which it uses for both back navigation and camera
     * control.
     */
    class NavClickListener(
        private val action: Int,
        private val activity: MapNavigateActivity
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            when (action) {
                0 -> {
                    // Handles the title bar's back click like the system back action.
                    activity.onBackPressed()
                }

                1 -> {
                    // When the view model has no centre, which is a null value, the click does
                    // nothing.
                    val latLng = activity.viewModel.center
                    latLng?.run {
                        // Animates to the centre rather than jumping, and leaves the zoom level
                        // unchanged.
                        activity.mBinding.mapView.map.animateCamera(
                            CameraUpdateFactory.newLatLng(
                                this
                            )
                        )
                    }
                }

                else -> throw  NullPointerException()
            }
        }

    }
}
