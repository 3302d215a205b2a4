package com.fs.contrans.ui.station.details
