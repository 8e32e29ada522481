package standin.server

/** Reads the parts of a multipart/form-data body. */
object Multipart {

    class Part(val name: String, val fileName: String?, val bytes: ByteArray)

    fun parts(request: Request): List<Part> {
        val boundary = request.contentType?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return emptyList()
        val body = String(request.body, Charsets.ISO_8859_1)
        return body.split("--$boundary").drop(1).filter { !it.startsWith("--") }.map { chunk ->
            val head = chunk.substringBefore("\r\n\r\n")
            val content = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val disposition = head.lines().first { it.startsWith("Content-Disposition", ignoreCase = true) }
            Part(
                Regex("""\bname="([^"]*)"""").find(disposition)!!.groupValues[1],
                Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1),
                content.toByteArray(Charsets.ISO_8859_1)
            )
        }
    }

    fun part(request: Request, name: String): ByteArray? = parts(request).firstOrNull { it.name == name }?.bytes
}
