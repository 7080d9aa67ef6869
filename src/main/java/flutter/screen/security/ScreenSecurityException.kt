package flutter.screen.security

/** Thrown by a host API call that has no activity to act on; the app gets it as an error reply. */
class ScreenSecurityException : Exception()
