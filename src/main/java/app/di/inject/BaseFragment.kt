package app.di.inject

/**
 * Base of the fragments that host a page or a share sheet; injected like BaseFragment2.
 */
abstract class BaseFragment : BaseFragment2()
