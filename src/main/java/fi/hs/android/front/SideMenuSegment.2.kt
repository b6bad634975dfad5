package fi.hs.android.front

import fi.hs.android.front.databinding.SideMenuHeaderBinding
import fi.hs.android.front.databinding.SideMenuItemBinding
import fi.hs.android.front.databinding.SideMenuItemHeaderBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate
import info.ljungqvist.yaol.android.observableField
import info.ljungqvist.yaol.android.primitive

val headerDelegate: BindingDelegate<HeaderData, SideMenuHeaderBinding> =
    BindingDelegate.create(SideMenuHeaderBinding::inflate) { binding, data ->
        binding.email = data.safe.userProfileObservable.map { it?.userName }.observableField()
        binding.loggedIn = data.safe.isLoggedInObservable.primitive()
        // Listeners are set on every bind; setOnClickListener replaces the previous one, so a
        // reused view calls only the current data's callbacks.
        binding.settingsIcon.setOnClickListener { data.onSettingsClick() }
        binding.login.setOnClickListener { data.onLoginClick() }
    }

val subMenuHeaderDelegate: BindingDelegate<String, SideMenuItemHeaderBinding> =
    BindingDelegate.create(SideMenuItemHeaderBinding::inflate) { binding, name ->
        binding.name = name
    }

val pageDelegate: BindingDelegate<PageData, SideMenuItemBinding> =
    BindingDelegate.create(SideMenuItemBinding::inflate) { binding, data ->
        binding.page = data.page
        binding.layout.setOnClickListener { data.onClick() }
    }
