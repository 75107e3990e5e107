/*
 * Base activity that inflates a subclass-supplied view binding and makes its root the content
 * view. It also nests a reusable message dialog fragment whose title and message travel in its
 * arguments bundle.
 */
package com.ej.customstickers.ui.base

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.ej.customstickers.R

abstract class BaseActivity<V : ViewBinding> : AppCompatActivity() {

    lateinit var binding: V

    abstract fun getViewBinding(): V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created only after super.onCreate and before setContentView needs its
        // root, so reading the lateinit binding earlier in the lifecycle throws.
        binding = getViewBinding()
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    class MessageDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val titleId = arguments?.getInt(ARG_TITLE_ID)
            val message = arguments?.getString(ARG_MESSAGE)

            // The OK button only dismisses the dialog, and cancelable lets back or an outside tap
            // close it too.
            val builder = AlertDialog.Builder(activity, R.style.DialogSizeTheme)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }

            // Bundle.getInt returns 0 when the key is absent, so a title id of 0 means the dialog
            // is shown without a title.
            if (titleId != 0) {
                builder.setTitle(titleId!!)
            }

            return builder.create()
        }

        companion object {
            private const val ARG_TITLE_ID = "title_id"
            private const val ARG_MESSAGE = "message"

            /**
             * Values go into the arguments bundle rather than fields, so onCreateDialog can still
             * read them after the fragment is recreated.
             */
            fun newInstance(titleId: Int, message: String): DialogFragment {
                val fragment = MessageDialogFragment()
                val args = Bundle()
                args.putInt(ARG_TITLE_ID, titleId)
                args.putString(ARG_MESSAGE, message)
                fragment.arguments = args
                return fragment
            }
        }
    }
}
