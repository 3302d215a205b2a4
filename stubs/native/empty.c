/* Stand-in for the app's native libraries libfs.so and libsqlcipher.so, which FsApplication loads at start.
   Neither exists for this machine; the build compiles this empty library under both names so that the load
   calls succeed under Robolectric. It exports nothing. */
