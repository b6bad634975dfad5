package fi.hs.android.inapppurchase

import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InAppPurchaseManagerTest {

    @Test
    fun `without Play billing nothing can be bought and no purchase token is given`() {
        val manager = runBlocking { InAppPurchaseManager.createAndInit(ApplicationProvider.getApplicationContext()) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = mutableListOf<Any>()

        manager.alternativeBillingOnlyAvailable { answers += it }
        manager.showAlternativeBillingDialog(activity) { answers += it }
        manager.getExternalTransactionToken { answers += it }

        assertEquals(
            listOf(
                InAppPurchaseManager.AlternativeBillingResponse.NOT_AVAILABLE,
                InAppPurchaseManager.AlternativeBillingDialogResponse.FAIL,
                null to InAppPurchaseManager.ExternalTransactionTokenResponseStatus.FAIL
            ),
            answers
        )
    }
}
