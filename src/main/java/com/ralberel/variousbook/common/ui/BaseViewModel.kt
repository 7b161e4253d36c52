/*
 * Common view-model base that adds no members to LibViewModel.
 */
package com.ralberel.variousbook.common.ui

import com.brareto.architecture.base.LibViewModel

open class BaseViewModel : LibViewModel()
