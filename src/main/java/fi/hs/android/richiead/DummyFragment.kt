/*
 * Declares an empty Fragment subclass that adds no views, state or behavior.
 */
package fi.hs.android.richiead

import androidx.fragment.app.Fragment

class DummyFragment : Fragment()
