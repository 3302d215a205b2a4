package com.fs.worktime.model.domain
