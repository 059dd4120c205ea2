/*
 * Response with no data payload, only the shared code, msg and timestamp fields.
 */
package com.quavonia.www.saas.domain.entity;

public class HRequestSuccessEntity extends BaseEntity {

}
