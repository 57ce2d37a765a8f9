/*
 * Builds the shared RestTemplate bean with 30-second connect and read timeouts and an extra
 * Jackson converter that accepts every media type.
 */
package com.valdanix.acs.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Configuration
public class RestTemplateConfig {
	@Bean
	public RestTemplate restTemplate(RestTemplateBuilder restTemplateBuilder) {
		
		MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
		// A new ObjectMapper rather than the context's, so application Jackson settings don't
		// reach it and Jackson defaults apply, such as failing on unknown JSON fields.
		ObjectMapper mapper = new ObjectMapper();
		
		converter.setObjectMapper(mapper);
		List<MediaType> supportedMediaTypes = new ArrayList<>();
		 // MediaType.ALL lets this converter read a body as JSON whatever Content-Type the server
		 // sends, for example text/plain.
		 supportedMediaTypes.add(MediaType.ALL);
		converter.setSupportedMediaTypes(supportedMediaTypes);
		
		
	    // 30000 ms is 30 s for each timeout; the converter is added alongside the builder's own
	    // converters instead of replacing them.
	    return restTemplateBuilder
	    	.setConnectTimeout(Duration.ofMillis(30000))
	        .setReadTimeout(Duration.ofMillis(30000))
	    	.additionalMessageConverters(converter)
	        .build();
	}
}
