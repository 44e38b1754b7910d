WTKVIZE[IKVI>?-FSITUaW
KVIZEZ[IK
VI
IKVIFIKVISIKVISIKVIZIKVIZIUaKWUaKKWK
VIIK
VIY[IDUaKKWK
VI
IK
VI	*
Q
IDUaKKWK
VIIK
VIS[[GZ][[GY_[[IDUaKKWK
VI
IK
VI*QY^G)QY^G(QY^G/QY^IDUaKWDUaKWKVIZIK
VIIKVIZIKVIZIKVIY[IKVIY[IUaKKW
KVIEIKVIY[IKVIZIDUaKKWKVI[IUWUWK
VIIK
VI*IDUWDUWDUaKKWKVIZIUWUWK
VIIK
VI)IDUWDUWDUaKKWKVIYIUWUWK
VIIK
VI(IDUWDUWDUaKKWKVIXIUWUWK
VIIK
VI/IDUWDUWDUaKKWKVI_IUWUWK
VIIK
VI.IDUWDUWDUaKKWKVI^IUWUWK
VIIK
VI-IDUWDUWDUaKKWKVI]IUWUWK
VIIK
VI	
&
IDUWDUWDUaKKWKVI\IUWUWK
VIIK
VI	*IDUWDUWDUaKKWKVISIUWUWK
VIIK
VI	)IDUWDUWDUaKKWKVIRIUWUWK
VIIK
VI	^IDUWDUWDUaKKWKVIZ[IUWUWK
VIIK
VI
IDUWDUWDUaKKWKVIZZIUWUWK
VIIK
VI	*
IDUWDUWDUaKKWKVIZYIUWUWK
VIIK
VI?49",#?IDUWDUWDUaKKWKVIZXIUWUWK
VIIK
VI9",#?IDUWDUWDUaKKWKVIZ_IUWUWK
VIIK
VI)49",#?IDUWDUWDUaKWDUaKW
K
VIIKVISIKVISIUaKKW

KVIIUa[G[G[G[G[G[G[G[Ga[G[G[G[G[G[G[G[Ga[G[G[G[G[G[G[G[Ga[G[G[G[G[G[G[G[Ga[G[G[G[G[G[G[G[Ga[G[G[GZYGZYG[G[G[Ga[G[G[GZYGZYG[G[G[Ga[G[GYGZGZGYG[G[aKKWD

UaKWD
UaWD
Ua