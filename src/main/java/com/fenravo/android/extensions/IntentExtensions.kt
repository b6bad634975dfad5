package com.fenravo.android.extensions
