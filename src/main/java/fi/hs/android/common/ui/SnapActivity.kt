package fi.hs.android.common.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.fenravo.android.ColorAttrOrRes
import com.fenravo.android.attrToColorAttrOrRes
import com.fenravo.android.colorFromAttr
import com.fenravo.android.isColorLight
import com.fenravo.android.extensions.getActivity
import com.fenravo.android.extensions.isFinishingOrDestroyed
import com.fenravo.android.extensions.viewOpt
import com.fenravo.android.extensions.withTheme

import fi.hs.android.common.Permission
import fi.hs.android.common.PermissionProvider
import fi.hs.android.common.R
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.AnalyticsValues
import fi.hs.android.common.api.providers.Tooltip
import fi.hs.android.common.api.providers.TooltipProvider
import fi.hs.android.common.api.settings.Settings
import fi.fenravo.kit.sanomakit_analytics_base.Engine
import fi.fenravo.kit.sanomakit_analytics_base.events.AppEvent

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.lazyMutableWrapper
import info.ljungqvist.yaol.mutableObservable
import info.ljungqvist.yaol.android.closeOnDestroy
import info.ljungqvist.yaol.android.onChangeOnMain
import info.ljungqvist.yaol.android.runAndOnChangeOnMain

import java.lang.ref.WeakReference

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

abstract class SnapActivity(@LayoutRes private val layoutResource: Int) : AppCompatActivity() {
    companion object

    protected val analytics: Analytics by inject()
    val locationPermission: Permission by lazy {
        getKoin().get<PermissionProvider>().createLocationPermission(this)
    }

    val settings: Settings by inject()
    val tooltipProvider: TooltipProvider by inject()

    private var onRequestPermissionListeners: List<(Int, Array<out String>, IntArray) -> Unit> = emptyList()

    open val toolbar: Toolbar? by viewOpt(R.id.toolbar)

    private var tooltipsToShowOnResume: MutableSet<Tooltip> = mutableSetOf()
    private var isPaused = true

    open fun onCreateLayout() {
        // A layout resource of -1 means there is no layout. Subclasses passing -1 must override
        // this method.
        if (-1 == layoutResource)
            throw RuntimeException("layout should not be inflated for ${javaClass.simpleName}")
        setContentView(layoutResource)
        toolbar?.let(::setSupportActionBar)
        toolbar?.logo = null
        toolbar?.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    fun addOnRequestPermissionResultCallback(listener: (Int, Array<out String>, IntArray) -> Unit) {
        onRequestPermissionListeners += listener
    }

    fun removeOnRequestPermissionResultCallback(listener: (Int, Array<out String>, IntArray) -> Unit) {
        onRequestPermissionListeners -= listener
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Dispatch uses the list current at call time; add and remove replace the list rather than
        // changing it.
        onRequestPermissionListeners.forEach { it.invoke(requestCode, permissions, grantResults) }
    }

    fun requestLocationPermission(callback: (Boolean, Boolean) -> Unit) {
        locationPermission.request(callback)
    }

    fun useToolbarAsBackWithCustomView(
        title: String? = null,
        @LayoutRes customViewResId: Int,
        layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    ) {
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowCustomEnabled(true)
            // Inflated without a parent; layout params come from toolbarCustomViewLayoutParams via
            // setCustomView.
            layoutInflater.inflate(customViewResId, null).also { view ->
                setCustomView(view, toolbarCustomViewLayoutParams(layoutParams))
                view?.findViewById<TextView>(R.id.toolbarTitle)?.apply {
                    text = title
                }
            }

            // The tint is resolved with the theme from themeObservable, falling back to the
            // activity theme.
            val themedContext: Context =
                themeObservable.value?.let { this@SnapActivity.withTheme(it) } ?: this@SnapActivity
            val tintColor = themedContext.colorFromAttr(R.attr.snap_color_header_tint)
            AppCompatResources.getDrawable(this@SnapActivity, R.drawable.back_icon)?.apply {
                colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    tintColor, BlendModeCompat.SRC_IN
                )
            }.also {
                setHomeAsUpIndicator(it)
            }

            toolbar?.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
    }

    fun useToolbarAsBack(title: String? = null) {
        useToolbarAsBackWithCustomView(title, R.layout.toolbar_title)
    }

    fun useToolbarAsBack(@StringRes title: Int) {
        useToolbarAsBack(resources.getString(title))
    }

    // Keeps the given width and height and centers the view. Override to change the gravity.
    open fun toolbarCustomViewLayoutParams(layoutParams: ViewGroup.LayoutParams): ActionBar.LayoutParams =
        ActionBar.LayoutParams(
            layoutParams.width,
            layoutParams.height,
            Gravity.CENTER
        )

    var onActivityResultListeners = emptyList<Function3<Int, Int, Intent?, Boolean>>()

    // Listeners returning true have handled the result and are dropped. Those returning false stay
    // registered for later results.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val updatedList = ArrayList<Function3<Int, Int, Intent?, Boolean>>()
        onActivityResultListeners.forEach {
            if (!it.invoke(requestCode, resultCode, data)) updatedList.add(it)
        }
        onActivityResultListeners = updatedList
    }

    // Reads and writes go through internalConfigurationObservable, so writes notify its observers.
    var configuration: Configuration by lazyMutableWrapper { internalConfigurationObservable }

    // Lazy because resources are not available while the activity is being constructed.
    val internalConfigurationObservable: MutableObservable<Configuration> by lazy {
        resources.configuration.mutableObservable()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Pushes the new configuration to observers of internalConfigurationObservable.
        configuration = newConfig
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onCreateLayout()

        // The observer holds only a weak reference, so the subscription does not keep a destroyed
        // activity alive.
        val weakThis = WeakReference(this)

        settings.nightModeObservable.onChangeOnMain {
            // Recreates so the new night mode theme is applied, but skips activities already
            // finishing or destroyed.
            weakThis.get()?.takeIf { !it.isFinishingOrDestroyed() }?.recreate()
        }.closeOnDestroy(this)

        // Dark navigation bar in night mode
        if (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            window.navigationBarColor = colorFromAttr(R.attr.snap_color_brand_black)
        }

        // Apply default status bar color
        statusBarColorObservable.runAndOnChangeOnMain(false) {
            window.statusBarColor = it
            // Light backgrounds get dark status bar icons. The flag is cleared otherwise so icons
            // stay readable.
            if (isColorLight(it)) {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }.closeOnDestroy(this)
    }

    open val statusBarColorAttrOrRes: ColorAttrOrRes = attrToColorAttrOrRes(R.attr.snap_color_header_bg)

    // Lazy so the open statusBarColorAttrOrRes and themeObservable are read after subclass
    // initialization, not during the base constructor.
    val statusBarColorObservable: Observable<Int> by lazy {
        val context = this
        themeObservable.map {
            // With no theme id, the color resolves against the activity's own theme.
            statusBarColorAttrOrRes.get(it?.let { theme -> context.withTheme(theme) } ?: context)
        }
    }
    open val themeObservable: Observable<Int?> = immutableObservable<Int?>(null)

    override fun onResume() {
        super.onResume()
        isPaused = false

        // Tooltips that were shown leave the queue. Tooltips with no target view, or whose
        // showTooltip returned false, stay queued for the next resume.
        tooltipsToShowOnResume = tooltipsToShowOnResume.filterNot { tooltip ->
            getTooltipTargetView(tooltip)?.let {
                tooltipProvider.showTooltip(this, tooltip, it)
            } ?: false
        }.toMutableSet()
    }

    override fun onPause() {
        // Set before super.onPause so that from here on enqueueTooltip queues instead of showing.
        isPaused = true
        // Dialogs the provider pauses are queued so they are shown again on the next resume.
        tooltipsToShowOnResume.addAll(tooltipProvider.pauseDialogs())
        super.onPause()
    }

    fun enqueueTooltip(tooltip: Tooltip) {
        // While paused, tooltips are queued. While resumed, a tooltip with no target view is
        // dropped, not queued.
        if (isPaused) {
            tooltipsToShowOnResume.add(tooltip)
        } else {
            getTooltipTargetView(tooltip)?.let {
                tooltipProvider.showTooltip(this, tooltip, it)
            }
        }
    }

    open fun getTooltipTargetView(tooltip: Tooltip): View? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The Close event is sent only for activities started with the boolean extra "root" set to
        // true.
        if (intent.getBooleanExtra("root", false)) {
            Engine.send(AppEvent(AppEvent.AppEventType.Close))
        }
    }

    @CallSuper
    open fun onLongBackground() {
        logger.debug {"onLongBackground $this" }
    }

    fun sendLinkEvent(intent: Intent, pageId: String?, pageName: String? = null) {
        val host = intent.data?.host
        val share = intent.data?.getQueryParameter("share")
        // Missing share parameter or page id are sent as empty strings.
        analytics.sendEvent(
            "link",
            AnalyticsValues.Action.getOpenAction(host, pageName),
            share ?: "",
            pageId ?: ""
        )
    }

    val supportReferrer: Uri?
        get() = referrer
}

/**
 * The SnapActivity this view is shown in, or null when it is shown in another kind of context.
 */
fun View.getSnapActivity(): SnapActivity? = context.getActivity() as? SnapActivity

/**
 * The SnapActivity this context belongs to, or null when it belongs to another kind of activity.
 */
fun Context.getSnapActivity(): SnapActivity? = getActivity() as? SnapActivity
