package com.dramebex.mnjdigital.core.util

import java.io.IOException

/**
 * A business error the server answered with a non-2xx status; responseCode is its error_code and
 * the message its Indonesian text.
 */
class ErrorResponseException(val responseCode: String?, message: String?) : IOException(message)
