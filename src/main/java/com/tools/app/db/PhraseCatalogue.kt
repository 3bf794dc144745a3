package com.tools.app.db

/**
 * One source language of the bundled phrasebook catalogue with the target languages it has.
 */
class PhraseSource(val srcLang: String, val dst: List<PhraseTarget>)

class PhraseTarget(val dstLang: String)

/**
 * The bundled phrasebook catalogue by category, whose language pairs the translator checks when it
 * is released; this build bundles no catalogue, the phrasebooks come from the server.
 */
fun PhraseGroup.Companion.allPhraseGroup(): List<Pair<String, List<PhraseSource>>> = emptyList()
