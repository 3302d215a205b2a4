package com.fs.chat.storage
