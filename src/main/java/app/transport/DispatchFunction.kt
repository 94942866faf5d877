package app.transport

import com.telvanex.radio.east.timor.models.Radio
import app.radio.list.RadioSelectListener

// [kind] selects which of the merged callbacks this instance stands for.
class DispatchFunction(@JvmField val kind: Int) :
    RadioSelectListener {

    override fun onRadioSelected(radio: Radio?) = Unit
}
