package com.fenravo.android
