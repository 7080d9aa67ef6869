/*
 * Turns an authorization code into PrefetchedData through two InitializationApi calls that must
 * run in order: the code is exchanged for an auth token, and that token's access token is then
 * used to create a verification. An ApiError from either call goes through ErrorScreenMapper and
 * becomes a Failure, so callers only ever see a PrefetchResult. On success, the token response,
 * the decoded id token and the verification response are combined into one PrefetchedData.
 */
package app.prefetch.repo

import app.network.result.ApiResult.ApiError
import app.network.result.ApiResult.NetworkSuccess
import app.prefetch.result.PrefetchResult
import app.prefetch.result.PrefetchResult.Failure
import app.prefetch.result.PrefetchResult.Success
import app.response.mapping.ErrorScreenMapper
import app.verification.remote.InitializationApi
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import com.bravirex.sdk_components.common.models.clean.prefetch.Merchant
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response.NewAuthorizationTokenResponse
import kotlinx.serialization.json.Json
import prefetch.mapper.decodeIdToken
import prefetch.mapper.toConsentData

internal class DataPrefetchRepo(
    private val initializationApi: InitializationApi,
    private val json: Json,
) {

    /**
     * A null authCode makes no network call and returns Failure(ConnectionDataType.OTHER).
     * Otherwise the outcome of the token call decides whether the verification step runs.
     */
    suspend fun createAuthTokenIfNeeded(
        authCode: String?,
        flowId: String?,
        metadata: MetadataProxy?,
        config: Config?,
    ): PrefetchResult =
        authCode?.let {
            when (val response = initializationApi.createAuthToken(authCode, flowId)) {
                is NetworkSuccess -> createVerificationIfNeeded(
                    response.data,
                    authCode,
                    flowId,
                    metadata,
                    config
                )

                is ApiError -> Failure(ErrorScreenMapper.toScreenErrorType(response.error))
            }
        } ?: Failure(ConnectionDataType.OTHER)

    /**
     * Takes the whole token response because it needs the access token for the request and the id
     * token for the merchant details.
     */
    private suspend fun createVerificationIfNeeded(
        authTokenResponse: NewAuthorizationTokenResponse,
        code: String,
        flowId: String?,
        metadata: MetadataProxy?,
        config: Config?,
    ): PrefetchResult {
        val accessToken = authTokenResponse.accessToken
        val identityId = config?.identityId

        // A null config sends a null identityId.
        return when (val response = initializationApi.createVerification(accessToken, flowId, identityId, metadata)) {
            is NetworkSuccess -> {
                val verification = response.data
                // The id token is decoded with the injected Json only after verification succeeds.
                // A failed verification therefore never decodes it.
                val idToken = authTokenResponse.decodeIdToken(json)
                val consents = verification.toConsentData()
                // The merchant is built from the businessName and merchantId read from the decoded
                // id token.
                val merchant = Merchant(idToken.businessName, idToken.merchantId)

                // authToken holds the original code, not the access token. Both ids are asserted
                // with !!, so a success response that lacks either throws instead of returning a
                // Failure.
                val prefetchedData = PrefetchedData(
                    authToken = code,
                    accessToken = accessToken,
                    verificationId = verification.id!!,
                    identityId = verification.identityId!!,
                    config = config,
                    consentData = consents,
                    merchant = merchant
                )

                // voiceLivenessValue is passed beside the data as Success.voiceDigits.
                Success(prefetchedData, verification.voiceLivenessValue)
            }

            is ApiError -> Failure(ErrorScreenMapper.toScreenErrorType(response.error))
        }
    }

}
