/*
 * Remind message with read-only text, which defaults to empty, and color, which defaults to
 * #000000.
 */
package com.fenmera.cpc.model.resp

class RemindMsg {
  val text: String = ""
  val color: String = "#000000"
}
