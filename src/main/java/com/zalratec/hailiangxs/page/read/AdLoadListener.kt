package com.zalratec.hailiangxs.page.read

// Read listener of the activity; the ad and guide tasks reach the activity through it
class AdLoadListener(val activity: ReadActivity)
