/*
 * Derives a MIME type from a URL's extension, checking mimeOverrides before Android's table.
 */
package app.imaging

import java.util.Locale

object MimeTypeResolver {

    fun mimeTypeFromUrl(url: String): String? {
        if (url.isBlank()) return null

        // Strips fragment and query, then takes the last segment's extension: a/b.JPG?x=1#y gives
        // JPG; no dot gives empty.
        val extension = url
            .substringBefore('#')
            .substringBefore('?')
            .substringAfterLast('/')
            .substringAfterLast('.', "")

        return extension.takeIf { it.isNotBlank() }?.let(::resolveMimeType)
    }

    fun resolveMimeType(extension: String): String? {
        val normalized = extension.lowercase(Locale.ROOT).takeIf { it.isNotBlank() } ?: return null
        return mimeOverrides[normalized] ?: mimeTypeFromExtension(normalized)
    }
}
