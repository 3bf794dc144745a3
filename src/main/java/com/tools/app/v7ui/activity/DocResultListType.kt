/*
 * Carries the full ArrayList<DocResult> generic type for Gson list deserialization.
 */
package com.tools.app.v7ui.activity

import app.model.DocResult
import com.google.gson.reflect.TypeToken

class DocResultListType() : TypeToken<ArrayList<DocResult>>()
