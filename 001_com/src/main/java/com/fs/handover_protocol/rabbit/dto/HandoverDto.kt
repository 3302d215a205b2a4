/*
 * Empty marker interface implemented by the cancelled-protocol request and the data response DTOs.
 */
package com.fs.handover_protocol.rabbit.dto

interface HandoverDto
