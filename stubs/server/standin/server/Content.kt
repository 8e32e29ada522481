package standin.server

/** The help (FAQ) entries and the texts of the terms and conditions and the privacy policy. */
class Content(private val store: Store) {

    fun register(routes: MutableMap<String, (Request) -> Any?>) {
        routes["GET help/get-help"] = { Catalogue.dataResponse(store.help.sortedBy { it["help_order"].asString.toInt() }, 1) }
        routes["GET term/get-term-condition"] = { request ->
            Catalogue.dataResponse(store.terms.filter { it["term_type"].asString == request.query["term_type"] }, 1)
        }
    }
}
