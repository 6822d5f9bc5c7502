// Stands in for Firebase's Kotlin entry object, which the services' extensions hang on.
package com.google.firebase.ktx

object Firebase
